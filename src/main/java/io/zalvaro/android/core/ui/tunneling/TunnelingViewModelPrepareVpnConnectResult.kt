/*
 * Reacts to the VPN preparation result: success stores the config, then sends ConnectVpn with it,
 * while failure and error share one error path.
 */
package io.zalvaro.android.core.ui.tunneling

import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.events.PrepareVpnConnectEvent
import io.zalvaro.android.core.events.TunnelingEvent
import kotlinx.coroutines.runBlocking

suspend fun TunnelingViewModel.runPrepareVpnConnectResult(event: PrepareVpnConnectEvent) {
    when (event) {
        is PrepareVpnConnectEvent.PrepareSuccess -> {
            // runBlocking blocks the calling thread until the config is saved, so ConnectVpn is
            // sent only afterwards.
            runBlocking {
                dataStore.setCurrentConfig(event.config)
            }
            sendEvent(TunnelingEvent.ConnectVpn(event.config))
        }
        is PrepareVpnConnectEvent.PrepareFailure,
        is PrepareVpnConnectEvent.PrepareError -> {
            handlePrepareError(ErrorType.UNABLE_TO_CONNECT_WITH_OK_BUTTON)
        }
    }
}
