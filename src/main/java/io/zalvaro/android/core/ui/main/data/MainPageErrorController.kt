/*
 * Holds an error count and a shown flag, which clear() resets to 0 and false.
 */
package io.zalvaro.android.core.ui.main.data

class MainPageErrorController {
    var numberOfError: Int = 0
    var disconnectVpnShown: Boolean = false

    fun clear() {
        numberOfError = 0
        disconnectVpnShown = false
    }
}
