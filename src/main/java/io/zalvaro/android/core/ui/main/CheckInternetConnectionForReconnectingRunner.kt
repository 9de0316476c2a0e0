/*
 * Calls model.prepareConnectVpn when connected and otherwise emits MainEvent.NoInternet through
 * model.sendEvent.
 */
package io.zalvaro.android.core.ui.main

import io.zalvaro.android.core.events.MainEvent

class CheckInternetConnectionForReconnectingRunner(
    private val isConnected: Boolean,
    private val model: MainViewModel
) {
    suspend fun run() {
        if (isConnected) {
            model.prepareConnectVpn()
        } else {
            model.sendEvent(MainEvent.NoInternet)
        }
    }
}
