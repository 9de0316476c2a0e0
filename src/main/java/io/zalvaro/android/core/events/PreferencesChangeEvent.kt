/*
 * Sealed event type with a single case, which carries a ZalvaRoTunnelService.TunnelStatus.
 */
package io.zalvaro.android.core.events

import io.zalvaro.android.core.vpn.ZalvaRoTunnelService

sealed class PreferencesChangeEvent {
    data class TunnelStatusChanged(val status: ZalvaRoTunnelService.TunnelStatus) : PreferencesChangeEvent()
}
