package io.zalvaro.android.core.vpn

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.IBinder

import androidx.core.content.ContextCompat

import org.outline.TunnelConfig

/**
 * An activity's link to the tunnel service: binds it, hands each status it reports (on binding
 * and by broadcast) to the listener, and starts and stops its tunnel.
 */
class TunnelServiceConnection(
    private val activity: Activity,
    private val listener: VpnTunnelStatusChangeListener,
) : ServiceConnection {

    private val broadcastReceiver = VpnTunnelBroadcastReceiver(listener)

    /**
     * The bound service, null until it is bound.
     */
    var service: ZalvaRoTunnelService? = null
        private set

    fun bind() {
        ContextCompat.registerReceiver(
            activity,
            broadcastReceiver,
            IntentFilter(ZalvaRoTunnelService.STATUS_BROADCAST_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        activity.bindService(Intent(activity, ZalvaRoTunnelService::class.java), this, Context.BIND_AUTO_CREATE)
    }

    fun unbind() {
        activity.unbindService(this)
        service = null
        activity.unregisterReceiver(broadcastReceiver)
    }

    /**
     * Starts the tunnel with this config; without a bound service the connection fails.
     */
    fun start(config: TunnelConfig) {
        val service = service
        if (service == null) {
            listener.onStatusChanged(ZalvaRoTunnelService.TunnelStatus.CONNECTION_FAILURE)
        } else {
            service.startTunnel(config)
        }
    }

    /**
     * Stops the tunnel. With a subscription id, only when the running tunnel is that
     * subscription's (tunnel ids are "<subscription id>_<tunnel type>").
     */
    fun stop(subsId: String?) {
        val service = service ?: return
        if (subsId != null && service.activeTunnelId?.startsWith("${subsId}_") != true) return
        service.stopTunnel()
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        val service = (binder as? ZalvaRoTunnelService.LocalBinder)?.service ?: return
        this.service = service
        listener.onStatusChanged(service.status)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        service = null
    }
}
