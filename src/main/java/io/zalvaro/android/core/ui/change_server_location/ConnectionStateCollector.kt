/*
 * Connects a flow of connection-state events to the view model by passing each collected event on
 * to it.
 */
package io.zalvaro.android.core.ui.change_server_location

import io.zalvaro.android.core.events.ConnectionStateEvent

import kotlinx.coroutines.flow.FlowCollector

class ConnectionStateCollector(
    private val model: ChangeServerLocationViewModel,
) : FlowCollector<ConnectionStateEvent> {
    override suspend fun emit(value: ConnectionStateEvent) {
        // This runs in the collecting coroutine.
        model.handleConnectionState(value)
    }
}
