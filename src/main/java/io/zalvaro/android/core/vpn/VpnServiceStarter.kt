/*
 * Broadcast receiver that reads the saved tunnel status and, only when it is CONNECTED, starts the
 * tunnel service in the foreground with the autostart extra set.
 */
package io.zalvaro.android.core.vpn

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.gson.Gson

import io.zalvaro.android.core.utils.PaperDataStore

import kotlinx.coroutines.runBlocking

/**
 * Extra key the start intent carries, set to true by this receiver.
 */
const val AUTOSTART_EXTRA = "autostart"

/**
 * Restarts the tunnel service if the tunnel was connected at shutdown.
 */
class VpnServiceStarter : BroadcastReceiver() {

    override fun onReceive(
        contextFromSignal: Context?,
        intentFromSignal: Intent?
    ) {

        val context = contextFromSignal?.applicationContext ?: return
        val gson = Gson()
        val tunnelStore = PaperDataStore(context, gson)
        if (wasConnectedAtShutdown(tunnelStore)) {
            startService(contextFromSignal)
        }
    }

    private fun startService(context: Context){
        val startIntent = Intent(context, ZalvaRoTunnelService::class.java)
        startIntent.putExtra(AUTOSTART_EXTRA,true)
        context.startForegroundService(startIntent)
    }

    private fun wasConnectedAtShutdown(tunnelStore: PaperDataStore): Boolean {
        // runBlocking holds the receiver's thread until the suspending store read returns, because
        // onReceive has to finish its work synchronously.
        val vpnStatus = runBlocking {
            tunnelStore.getTunnelStatus()
        }

        return ZalvaRoTunnelService.TunnelStatus.CONNECTED == vpnStatus
    }

}
