/*
 * Turns one internet check result into a main-screen event, emitted through model.sendEvent:
 * PrepareVpnConnectionAfterCheckInternet when connected, NoInternet otherwise.
 */
package io.zalvaro.android.core.ui.main

import io.zalvaro.android.core.events.MainEvent

class CheckInternetConnectionRunner(
    private val isConnected: Boolean,
    private val model: MainViewModel
) {
    suspend fun run() {
        if (isConnected) {
            model.sendEvent(MainEvent.PrepareVpnConnectionAfterCheckInternet)
        } else {
            model.sendEvent(MainEvent.NoInternet)
        }
    }
}
