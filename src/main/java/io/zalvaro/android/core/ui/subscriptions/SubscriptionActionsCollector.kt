/*
 * Adapts the subscriptions view model into a flow collector, passing each received
 * SubscriptionActionEvent unchanged to handleSubscriptionsActionsEvent and awaiting it.
 */
package io.zalvaro.android.core.ui.subscriptions

import io.zalvaro.android.core.events.SubscriptionActionEvent
import kotlinx.coroutines.flow.FlowCollector

internal class SubscriptionActionsCollector(
    private val model: SubscriptionsViewModel
) : FlowCollector<SubscriptionActionEvent> {

    override suspend fun emit(value: SubscriptionActionEvent) {
        model.handleSubscriptionsActionsEvent(value)
    }
}
