/*
 * Closed set of start-up events: singleton objects name navigation targets and VPN and
 * app-lifecycle actions, while three data classes carry a VPN flag, a user ID or an error.
 */
package io.zalvaro.android.core.events

import io.zalvaro.android.core.data.ui.ZalvaRoError

sealed class StartEvent {
    data object OpenInternetError : StartEvent()
    data object OpenError : StartEvent()
    data object OpenMain : StartEvent()
    data object OpenOnboarding : StartEvent()
    data object OpenAuthorization : StartEvent()
    data object OpenRegistration : StartEvent()
    data object OpenRefreshToken : StartEvent()
    data object CloseApp : StartEvent()
    data object RequestCloseApp : StartEvent()
    data object UserNotFoundLogout : StartEvent()
    data object StartActions : StartEvent()
    data object CheckVpnConnection : StartEvent()
    data object DisconnectVpn : StartEvent()
    data object TryDisconnectVpn : StartEvent()
    data object RestartApp : StartEvent()
    /**
     * Data class, so two instances are equal only when isVpnConnected matches, whereas each object
     * above has exactly one instance.
     */
    data class InternetNotAvailableAfterCheckVpn(
        val isVpnConnected: Boolean
    ) : StartEvent()

    data class ShowUserId(val userID: String) : StartEvent()
    data class Error(val error: ZalvaRoError) : StartEvent()
}
