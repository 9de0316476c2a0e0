/*
 * Holds a sealed set of event types for the subscription details screen. Each subclass either
 * carries one payload (a string, an Int, a Boolean, a GooglePriceData or a nullable
 * SubscriptionItem) or is a data object with none.
 */
package io.zalvaro.android.core.events

import io.zalvaro.android.core.data.ui.GooglePriceData
import io.zalvaro.android.core.data.ui.SubscriptionItem

/**
 * Being sealed, a when over this type can cover every subclass without an else branch, so adding a
 * subclass makes such exhaustive whens fail to compile until they handle it.
 */
sealed class SubscriptionDetailsEvent {
    data class KeyReady(val key: String): SubscriptionDetailsEvent()
    data class Error(val error: String): SubscriptionDetailsEvent()
    data class TrafficLoaded(val trafficAmount: Int): SubscriptionDetailsEvent()

    data class PriceLoaded(val googlePriceData: GooglePriceData): SubscriptionDetailsEvent()
    data class HasAvailableTariff(val hasAvailableTariff: Boolean): SubscriptionDetailsEvent()
    data class CheckAvailableTariff(val subscriptionId: String): SubscriptionDetailsEvent()
    /**
     * The item is nullable, so handlers must cover a null subscription.
     */
    data class SetSubscription(val subscriptionItem: SubscriptionItem?): SubscriptionDetailsEvent()
    data class CancelSubscription(val id: String): SubscriptionDetailsEvent()
    /**
     * The id here is an Int, while CancelSubscription and CheckAvailableTariff take String ids.
     */
    data class LoadKey(val subsId: Int): SubscriptionDetailsEvent()
    data class LoadTraffic(val subscriptionItem: SubscriptionItem?): SubscriptionDetailsEvent()
    /**
     * Data objects carry no state, and their toString gives just the object name.
     */
    data object ShareKey: SubscriptionDetailsEvent()
    data object CancelSubscriptionClick: SubscriptionDetailsEvent()
    data object ChangePlan: SubscriptionDetailsEvent()
    data object ChangePaymentType: SubscriptionDetailsEvent()
    data object SubscriptionCanceled: SubscriptionDetailsEvent()
    data object ControlVisibilityActionButtons: SubscriptionDetailsEvent()
    data class UpdateVisibilityActionButtons(val visible: Boolean): SubscriptionDetailsEvent()
    data object ShowCancelSubscriptionDialog: SubscriptionDetailsEvent()

    /**
     * First event of the screen; isTv tells the view model which program shows it.
     */
    data class Init(val isTv: Boolean): SubscriptionDetailsEvent()
    data class ShowError(val error: String): SubscriptionDetailsEvent()
}
