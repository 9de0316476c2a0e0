/*
 * This row only starts adding a subscription: a throttled click anywhere on it sends
 * AddNewSubscription to the listener. It never calls bind, so its stored item stays null.
 */
package io.zalvaro.android.app.ui.subscriptions.holder

import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.databinding.ViewAddSubscriptionItemBinding
import io.zalvaro.android.core.ui.subscriptions.actions.SubscriptionsActions
import io.zalvaro.android.core.utils.setThrottledClickListener

class AddSubscriptionViewHolder(private val binding: ViewAddSubscriptionItemBinding,
                                private val actionListener: (SubscriptionsActions) -> Unit)
    : BaseSubscriptionViewHolder<SubscriptionItem, ViewAddSubscriptionItemBinding>(binding) {

    init {
        itemView.setThrottledClickListener {
            actionListener(SubscriptionsActions.AddNewSubscription)
        }
    }
}
