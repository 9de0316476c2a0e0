/*
 * Defines a closed set of per-app tunnelling events. Signals without data are data objects, and
 * events carrying app lists, flags, a tunnel config or an error are data classes, so a when over
 * TunnelingEvent can be exhaustive.
 */
package io.zalvaro.android.core.events

import io.zalvaro.android.core.data.ui.PaperTunnellingAppInfo
import io.zalvaro.android.core.data.ui.ZalvaRoError
import org.outline.TunnelConfig

sealed class TunnelingEvent {
    data object LoadInstalledApps : TunnelingEvent()
    data object ShowLoading : TunnelingEvent()
    data object HideLoading : TunnelingEvent()
    data object SaveAppsState : TunnelingEvent()
    /**
     * Equality compares list contents, so two events holding equal app lists are equal.
     */
    data class AppsLoaded(val apps: List<PaperTunnellingAppInfo>) : TunnelingEvent()
    data class UpdateAppsList(val apps: List<PaperTunnellingAppInfo>) : TunnelingEvent()
    /**
     * The two flags are independent, and each can be true or false regardless of the other.
     */
    data class SaveAppsStateSuccess(val hasActiveApps: Boolean, val needReconnect: Boolean) :
        TunnelingEvent()

    data class NewAppsSettingLoaded(val isEnabled: Boolean) : TunnelingEvent()
    data object ActivateSaveButton : TunnelingEvent()
    data object DisconnectVpn : TunnelingEvent()
    data class ReconnectVpnIfNeeded(val needReconnect: Boolean) : TunnelingEvent()
    data class ConnectVpn(val config: TunnelConfig) : TunnelingEvent()
    data class Error(val error: ZalvaRoError) : TunnelingEvent()
    data class EmptyAppsConfirmed(val needReconnect: Boolean) : TunnelingEvent()
    data object RefreshInstalledApps : TunnelingEvent()
}
