/*
 * Builds subscription lists that keep only items passing isRealSubscriptionItem; the display
 * variant may also append one empty item.
 */
package io.zalvaro.android.core.ui.subscriptions

import io.zalvaro.android.core.data.ui.AuthType
import io.zalvaro.android.core.data.ui.SubscriptionItem

object SubscriptionsListBuilder {
    fun displaySubscriptions(
        subscriptions: List<SubscriptionItem>,
        authType: AuthType?
    ): ArrayList<SubscriptionItem> {
        val list = subscriptions
            .filter { it.isRealSubscriptionItem() }
            .toMutableList()
        // Only KEY auth with at least one real item gets the trailing empty item, so a list that
        // filters down to nothing stays empty.
        if (authType == AuthType.KEY && list.isNotEmpty()) {
            list.add(SubscriptionItem.createEmpty())
        }
        return ArrayList(list)
    }

    fun persistableSubscriptions(subscriptions: List<SubscriptionItem>): ArrayList<SubscriptionItem> {
        // Same filter as displaySubscriptions, but the empty item is never appended.
        return ArrayList(subscriptions.filter { it.isRealSubscriptionItem() })
    }

    // Items with a negative subId are not real subscriptions.
    fun SubscriptionItem.isRealSubscriptionItem(): Boolean = subId >= 0
}
