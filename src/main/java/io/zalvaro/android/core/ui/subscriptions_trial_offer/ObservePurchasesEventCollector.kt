/*
 * Forwards each collected PurchasesRepositoryEvent to the view model's handlePurchasesEvent, so a
 * purchases flow can be collected straight into it.
 */
package io.zalvaro.android.core.ui.subscriptions_trial_offer

import io.zalvaro.android.core.events.PurchasesRepositoryEvent

import kotlinx.coroutines.flow.FlowCollector

internal class ObservePurchasesEventCollector(
    private val viewModel: SubscriptionsTrialOfferViewModel
): FlowCollector<PurchasesRepositoryEvent> {

    override suspend fun emit(value: PurchasesRepositoryEvent) {
        viewModel.handlePurchasesEvent(value)
    }
}
