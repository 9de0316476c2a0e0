/*
 * Adapts the subscriptions view model into a flow collector: each received ConnectionStateEvent is
 * passed unchanged to handleConnectionState, suspending until it returns.
 */
package io.zalvaro.android.core.ui.subscriptions

import io.zalvaro.android.core.events.ConnectionStateEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionStateCollector(
    private val model: SubscriptionsViewModel
) : FlowCollector<ConnectionStateEvent> {

    override suspend fun emit(value: ConnectionStateEvent) {
        model.handleConnectionState(value)
    }
}
