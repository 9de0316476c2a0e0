/*
 * Flow collector that forwards each ConnectionStateEvent to model.handleConnectionState, which
 * re-emits it on the model's connection flow.
 */
package io.zalvaro.android.core.ui.main

import io.zalvaro.android.core.events.ConnectionStateEvent

import kotlinx.coroutines.flow.FlowCollector

class ConnectionStateCollector(
    private val model: MainViewModel
) : FlowCollector<ConnectionStateEvent> {
    override suspend fun emit(value: ConnectionStateEvent) {
        model.handleConnectionState(value)
    }
}
