/*
 * Forwards each purchases repository event collected from a flow straight to the view model's
 * handlePurchasesEvent, suspending until that call returns.
 */
package io.zalvaro.android.core.ui.subscription_trial_unlimited_offer

import io.zalvaro.android.core.events.PurchasesRepositoryEvent

import kotlinx.coroutines.flow.FlowCollector

private class ObservePurchasesEventCollector(
    private val model: SubscriptionsTrialUnlimitedOfferViewModel
) : FlowCollector<PurchasesRepositoryEvent> {

    override suspend fun emit(value: PurchasesRepositoryEvent) {
        model.handlePurchasesEvent(value)
    }
}
