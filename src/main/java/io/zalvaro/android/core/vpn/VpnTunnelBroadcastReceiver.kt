/*
 * Broadcast receiver that turns a tunnel status broadcast (a tunnel id string plus an integer
 * payload) into a TunnelStatus and passes it to the optional listener.
 */
package io.zalvaro.android.core.vpn

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import timber.log.Timber

class VpnTunnelBroadcastReceiver(private val listener: VpnTunnelStatusChangeListener? = null) :
    BroadcastReceiver() {

    override fun onReceive(contextFromSignal: Context, intentFromSignal: Intent?) {
        val id = intentFromSignal?.getStringExtra(ZalvaRoTunnelService.MessageData.TUNNEL_ID.value)
        // A missing intent gives null here, and a missing payload gives INVALID's value; either
        // case falls to the else branch below.
        val vpnStatusValue =
            intentFromSignal?.getIntExtra(ZalvaRoTunnelService.MessageData.PAYLOAD.value,
                ZalvaRoTunnelService.TunnelStatus.INVALID.value)
        // Only CONNECTED, DISCONNECTED and CONNECTION_FAILURE are matched; any other integer maps
        // to INVALID.
        val vpnStatus = when {
            vpnStatusValue == ZalvaRoTunnelService.TunnelStatus.CONNECTED.value -> {
                ZalvaRoTunnelService.TunnelStatus.CONNECTED
            }
            vpnStatusValue == ZalvaRoTunnelService.TunnelStatus.DISCONNECTED.value -> {
                ZalvaRoTunnelService.TunnelStatus.DISCONNECTED
            }
            vpnStatusValue == ZalvaRoTunnelService.TunnelStatus.CONNECTION_FAILURE.value -> {
                ZalvaRoTunnelService.TunnelStatus.CONNECTION_FAILURE
            }
            else -> ZalvaRoTunnelService.TunnelStatus.INVALID
        }
        Timber.e("VPN connectivity changed: $id $vpnStatus")
        // With no listener passed in, the status is only logged.
        listener?.onStatusChanged(vpnStatus)
    }

}
