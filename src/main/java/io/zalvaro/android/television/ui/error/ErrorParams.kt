/*
 * Holds the argument key that tells the error screen which button to show.
 */
package io.zalvaro.android.television.ui.error

object ErrorParams {
    const val SHOW_DISCONNECT_VPN_BTN = "SHOW_DISCONNECT_VPN_BTN"
}
