/*
 * Names three error outcomes for the main page, each a constant with no data attached.
 */
package io.zalvaro.android.core.ui.main.data

enum class MainPageApiErrorType {
    SHOW_DISCONNECT_VPN,
    SHOW_SUPPORT_1,
    SHOW_SUPPORT_2,
}
