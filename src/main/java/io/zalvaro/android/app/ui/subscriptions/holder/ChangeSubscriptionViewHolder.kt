/*
 * Binds the change-subscription row by handing a selector view the list and the current selection,
 * and turns the selector's callbacks into SubscriptionsActions for the shared listener.
 */
package io.zalvaro.android.app.ui.subscriptions.holder

import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.databinding.ViewChangeSubscriptionItemBinding
import io.zalvaro.android.core.ui.subscriptions.actions.SubscriptionsActions

class ChangeSubscriptionViewHolder(
    private val binding: ViewChangeSubscriptionItemBinding,
    private val actionListener: (SubscriptionsActions) -> Unit
) : BaseSubscriptionViewHolder<SubscriptionItem, ViewChangeSubscriptionItemBinding>(binding) {

    /**
     * Nothing is done when there is no current subscription; otherwise the selector is offered
     * only items with a non-empty id. This overload does not call the base bind, so item stays
     * null.
     */
    fun bind(subscriptions: List<SubscriptionItem>, currentSubscription: SubscriptionItem?) {
        currentSubscription?.let {
            binding.changeSubscriptionItemSelector.bind(
                subscriptions = subscriptions.filter { item ->
                    item.id.isNotEmpty()
                },
                selectedSubscription = it,
                onSubscriptionChanged = {
                    actionListener(
                        SubscriptionsActions.OnSubscriptionChanged(it)
                    )
                },
                onShowSubscriptionsList = {
                    actionListener(SubscriptionsActions.OnShowSubscriptionsBottomSheet)
                }
            )
        }
    }
}
