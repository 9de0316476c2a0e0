/*
 * Names three VPN connection states: connected, not connected and connection failure.
 */
package io.zalvaro.android.core.data.ui

enum class VpnConnectionState {
    CONNECTED,
    NOT_CONNECTED,
    CONNECTION_FAILURE;
}
