/*
 * Lists every message of a subscription offer flow as one sealed hierarchy, so a `when` over
 * `SubscriptionOfferEvent` can cover all cases without an `else` branch. Cases without a payload
 * are data objects, each a single instance. The others are data classes compared by value.
 */
package io.zalvaro.android.core.events

import android.app.Activity
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.data.ui.SubscriptionsForOfferData
import io.zalvaro.android.core.data.AppLanguage
import io.zalvaro.android.core.data.ui.TrialStartAnalyticsData
import io.zalvaro.android.core.data.ui.TrialUnlimitedOfferItem
import io.zalvaro.android.core.data.ui.ZalvaRoError

/**
 * Being sealed, its direct subclasses must sit in this package and module, so adding a case makes
 * every exhaustive `when` on it fail to compile until it is handled.
 */
sealed class SubscriptionOfferEvent {

    data object LoadSubscriptionsData : SubscriptionOfferEvent()
    data class LoadDataSuccess(val data: SubscriptionsForOfferData) : SubscriptionOfferEvent()
    data class LoadDataFailure(val error: String) : SubscriptionOfferEvent()

    /**
     * The `Activity` is a data-class property, so it takes part in `equals`, `hashCode` and
     * `toString`, and any holder of this event keeps it reachable.
     */
    data class StartPurchase(val activity: Activity) : SubscriptionOfferEvent()

    data class SelectSubscription(val subscriptionItem: SubscriptionItem) : SubscriptionOfferEvent()
    data class SubscriptionClick(val subscription: SubscriptionItem) : SubscriptionOfferEvent()

    data class PurchaseUpdated(val subscriptionItem: SubscriptionItem) : SubscriptionOfferEvent()

    data class Error(val error: ZalvaRoError) : SubscriptionOfferEvent()

    data object NextClick : SubscriptionOfferEvent()
    data object AllPlansClick : SubscriptionOfferEvent()

    /**
     * `ArrayList` is mutable, so equality compares whatever the list holds at comparison time.
     */
    data class LoadAllPlansSuccess(val allPlans: ArrayList<SubscriptionItem>) : SubscriptionOfferEvent()

    data object LoadAllSubscriptionsData : SubscriptionOfferEvent()

    data class OpenServers(val subscription: SubscriptionItem) : SubscriptionOfferEvent()

    data object LoadAppLanguage : SubscriptionOfferEvent()
    data class AppLanguageReady(val appLanguage: AppLanguage) : SubscriptionOfferEvent()
    data object HideLoading : SubscriptionOfferEvent()
    data class ShowError(val error: String) : SubscriptionOfferEvent()

    data object LoadTrialUnlimitedData : SubscriptionOfferEvent()
    data class TrialUnlimitedItemsReady(val items: List<TrialUnlimitedOfferItem>) : SubscriptionOfferEvent()
    data object TrialUnlimitedLoadFailed : SubscriptionOfferEvent()
    /**
     * Equality needs both fields to match, so the same id with a different trial flag is a
     * distinct event.
     */
    data class SelectTrialUnlimited(
        val subscriptionId: String,
        val isTrialAvailable: Boolean
    ) : SubscriptionOfferEvent()

    /**
     * trialStartAnalyticsData is set only when the purchase started a trial.
     */
    data class OpenPaymentSuccess(
        val isTrialPurchase: Boolean,
        val trialStartAnalyticsData: TrialStartAnalyticsData?
    ) : SubscriptionOfferEvent()

    /**
     * RequestRestartApp asks the view model (from an error's action); RestartApp tells the screen.
     */
    data object RequestRestartApp : SubscriptionOfferEvent()
    data object RestartApp : SubscriptionOfferEvent()
}
