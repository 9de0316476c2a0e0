/*
 * Defines a closed set of subscription actions as a sealed class, so a when over it can be
 * exhaustive without an else branch. Five variants carry the affected SubscriptionItem, while
 * AddNewSubscription and OnShowSubscriptionsBottomSheet are data-free singleton objects.
 */
package io.zalvaro.android.core.ui.subscriptions.actions

import io.zalvaro.android.core.data.ui.SubscriptionItem

sealed class SubscriptionsActions {
    data class OnSubscriptionClicked(val subscription: SubscriptionItem) : SubscriptionsActions()

    data class OnSubscriptionClickedOnTv(val subscription: SubscriptionItem) : SubscriptionsActions()

    data class OnSubscriptionEditClicked(val subscription: SubscriptionItem) : SubscriptionsActions()

    data class OnSubscriptionDeleteClicked(val subscription: SubscriptionItem) : SubscriptionsActions()

    object AddNewSubscription : SubscriptionsActions()

    data class OnSubscriptionChanged(val subscription: SubscriptionItem) : SubscriptionsActions()

    object OnShowSubscriptionsBottomSheet : SubscriptionsActions()
}
