/*
 * Binds the add-new placeholder row. Clicking it always sends AddNewSubscription, whatever item
 * was bound, and binding only copies the item's selection onto the root view.
 */
package io.zalvaro.android.television.ui.subscriptions.holder

import io.zalvaro.android.app.databinding.ViewAddSubscriptionItemTvBinding
import io.zalvaro.android.core.data.ui.AuthType
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.ui.subscriptions.actions.SubscriptionsActions
import io.zalvaro.android.core.utils.setThrottledClickListener

class AddSubscriptionViewHolder(
    private val binding: ViewAddSubscriptionItemTvBinding,
    private val actionListener: (SubscriptionsActions) -> Unit
) : BaseSubscriptionViewHolder<SubscriptionItem, ViewAddSubscriptionItemTvBinding>(binding) {

    init {
        // Set once in init because the action carries no item data, so recycling the holder needs
        // no new listener.
        itemView.setThrottledClickListener {
            actionListener.invoke(SubscriptionsActions.AddNewSubscription)
        }
    }

    override fun bind(item: SubscriptionItem, authType: AuthType) {
        super.bind(item, authType)
        with(binding) {
            addSubscriptionItemRoot.isSelected = item.isSelected
            // The root never takes focus itself; its highlight comes only from the selected state.
            addSubscriptionItemRoot.isFocusable = false
        }
    }

}
