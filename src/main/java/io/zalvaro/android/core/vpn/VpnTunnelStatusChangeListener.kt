/*
 * Callback that receives a tunnel status as VpnTunnelBroadcastReceiver delivers it.
 */
package io.zalvaro.android.core.vpn

interface VpnTunnelStatusChangeListener {

    fun onStatusChanged(status: ZalvaRoTunnelService.TunnelStatus)

}
