package io.zalvaro.android.app.ui.error

/**
 * Holds the argument key that ErrorFragment reads to choose its buttons and message.
 */
object ErrorParams {
    const val SHOW_DISCONNECT_VPN_BTN = "SHOW_DISCONNECT_VPN_BTN"
}
