package io.zalvaro.android.core.ui.tunneling

import io.zalvaro.android.core.events.ConnectionStateEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects connection state events and passes them to the view model.
 */
class ConnectionStateCollector(private val viewModel: TunnelingViewModel) : FlowCollector<ConnectionStateEvent> {
    /**
     * Each emitted state is handed straight to the view model, in the order the flow emits it.
     */
    override suspend fun emit(value: ConnectionStateEvent) {
        viewModel.handleConnectionState(value)
    }
}
