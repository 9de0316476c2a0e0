/*
 * Handles the result of preparing a VPN connection. A successful preparation stores its config and
 * then sends a connect event with it. Both failure kinds end in the same error.
 */
package io.zalvaro.android.core.ui.change_server_location

import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.events.ChangeServerLocationEvent
import io.zalvaro.android.core.events.PrepareVpnConnectEvent

suspend fun ChangeServerLocationViewModel.handlePrepareVpnConnectEvent(prepareVpnConnectEvent: PrepareVpnConnectEvent) =
    when (prepareVpnConnectEvent) {
        is PrepareVpnConnectEvent.PrepareSuccess -> {
            val vpnConfig = prepareVpnConnectEvent.config
            // The config is saved before the connect event is sent.
            dataStore.setCurrentConfig(vpnConfig)

            sendEvent(ChangeServerLocationEvent.ConnectVpn(vpnConfig))
        }
        is PrepareVpnConnectEvent.PrepareFailure, is PrepareVpnConnectEvent.PrepareError -> {
            // Failure and error are treated the same, with no detail kept.
            handlePrepareError(ErrorType.UNABLE_TO_CONNECT_WITH_OK_BUTTON)
        }
    }
