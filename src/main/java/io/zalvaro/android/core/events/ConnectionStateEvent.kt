/*
 * Sealed set of four payload-free connection states, each a data object, so exactly one instance
 * exists per state.
 */
package io.zalvaro.android.core.events

sealed class ConnectionStateEvent {
    data object Disconnected : ConnectionStateEvent()

    data object Connecting : ConnectionStateEvent()

    data object Connected : ConnectionStateEvent()

    data object ConnectionFailure : ConnectionStateEvent()
}
