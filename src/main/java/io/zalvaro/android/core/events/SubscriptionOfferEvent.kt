package io.zalvaro.android.core.events

import android.app.Activity
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.data.ui.SubscriptionsForOfferData

/**
 * Closed set of events for the subscription offer screen, so a `when` over it can be exhaustive
 * and a new subclass makes each such `when` fail to compile.
 */
sealed class SubscriptionOfferEvent {

    data object LoadSubscriptionsData : SubscriptionOfferEvent()
    data class LoadDataSuccess(val data: SubscriptionsForOfferData) : SubscriptionOfferEvent()
    data class LoadDataFailure(val error: String) : SubscriptionOfferEvent()

    /**
     * Carries the Activity because launching a purchase needs one; holding this event longer than
     * the screen keeps that Activity alive.
     */
    data class StartPurchase(val activity: Activity) : SubscriptionOfferEvent()

    data class SelectSubscription(val subscriptionItem: SubscriptionItem) : SubscriptionOfferEvent()
    data class SubscriptionClick(val subscription: SubscriptionItem) : SubscriptionOfferEvent()

    data class PurchaseUpdated(val subscriptionItem: SubscriptionItem) : SubscriptionOfferEvent()

    data class Error(val error: String) : SubscriptionOfferEvent()

    data object NextClick : SubscriptionOfferEvent()
    data object AllPlansClick : SubscriptionOfferEvent()

    /**
     * Typed as ArrayList, so senders must pass that concrete list type.
     */
    data class LoadAllPlansSuccess(val allPlans: ArrayList<SubscriptionItem>) : SubscriptionOfferEvent()

    data object LoadAllSubscriptionsData : SubscriptionOfferEvent()

    data class OpenServers(val subscription: SubscriptionItem) : SubscriptionOfferEvent()
}
