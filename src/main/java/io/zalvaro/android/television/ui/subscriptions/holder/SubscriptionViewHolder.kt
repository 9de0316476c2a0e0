/*
 * Fills one subscription row from a SubscriptionItem and the adapter's AuthType. bind runs the
 * setup steps in a fixed order: visibility, then title and status colour, traffic, payment text,
 * click listeners and finally the selection state. Each step sets both branches for the views it
 * touches, so a recycled holder keeps nothing from its previous item. Clicks go through the shared
 * action listener with the item captured at bind time.
 */
package io.zalvaro.android.television.ui.subscriptions.holder

import io.zalvaro.android.app.databinding.ViewSubscriptionItemTvBinding
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.AuthType
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.ui.subscriptions.actions.SubscriptionsActions
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.setThrottledClickListener
import io.zalvaro.android.core.utils.visible
import androidx.core.content.ContextCompat

class SubscriptionViewHolder(
    private val binding: ViewSubscriptionItemTvBinding,
    private val actionListener: (SubscriptionsActions) -> Unit
) : BaseSubscriptionViewHolder<SubscriptionItem, ViewSubscriptionItemTvBinding>(binding) {

    override fun bind(item: SubscriptionItem, authType: AuthType) {
        super.bind(item, authType)

        setupViewsVisibility(authType, item)
        setupHeader(item)
        setupTraffic(item)
        setupNextPayment(item)
        setupActionButtons(item)
        setSelected(item.isSelected)
    }

    /**
     * Public so selection can change without a full rebind. The row is never focusable itself; its
     * highlight is driven by the selected state.
     */
    fun setSelected(isSelected: Boolean) {
        with(binding) {
            subscriptionItemRoot.isSelected = isSelected
            subscriptionItemRoot.isFocusable = false
        }
    }

    private fun setupHeader(item: SubscriptionItem) {
        with(binding) {
            subscriptionItemTitle.text = item.customName
            subscriptionItemStatusIcon.setCardBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (item.availableTraffic != null && (item.availableTraffic ?: 0) <= 0
                    ) {
                        R.color.paper_red
                    } else {
                        R.color.paper_blue
                    }
                )
            )
        }
    }

    private fun setupTraffic(item: SubscriptionItem) {
        with(binding) {
            // Null traffic means the value is not loaded yet. The spinner shows and the old text
            // is cleared rather than left over on a recycled row.
            if (item.availableTraffic != null) {
                subscriptionItemTrafficValueLoading.gone()
                subscriptionItemTrafficValue.visible()
                subscriptionItemTrafficValue.text = itemView.context.resources.getString(
                    R.string.subscription_item_traffic_value,
                    item.availableTraffic
                )
            } else {
                subscriptionItemTrafficValueLoading.visible()
                subscriptionItemTrafficValue.gone()
                subscriptionItemTrafficValue.text = ""
            }
        }
    }

    private fun setupNextPayment(item: SubscriptionItem) {
        val sum = item.sum.toInt().toString()
        val date = item.nextTransactionDate.toString()
        with(binding) {
            // A non-empty endDate string shows the "until" text with that date; otherwise the next
            // transaction date is shown.
            subscriptionItemNextPaymentTitle.text = if (item.endDate.toString().isNotEmpty()) {
                itemView.context.resources.getString(R.string.subscriptions_item_until,
                    "${item.endDate}")
            } else {
                itemView.context.resources.getString(R.string.my_subscriptions_next_payment_date_item,
                    date)
            }
        }
    }

    private fun setupActionButtons(item: SubscriptionItem) {
        with(binding) {
            // Listeners are replaced on every bind so each lambda captures the current item, and a
            // recycled row reports the item it now shows. The manage button and the row itself
            // send the same action.
            subscriptionItemDelete.setThrottledClickListener {
                actionListener.invoke(SubscriptionsActions.OnSubscriptionDeleteClicked(item))
            }
            subscriptionItemManage.setThrottledClickListener {
                actionListener.invoke(SubscriptionsActions.OnSubscriptionClicked(item))
            }
            subscriptionItemRoot.setThrottledClickListener {
                actionListener.invoke(SubscriptionsActions.OnSubscriptionClicked(item))
            }
        }
    }

    private fun setupViewsVisibility(
        authType: AuthType,
        item: SubscriptionItem
    ) {
        with(binding) {
            // Email accounts hide delete and show the payment line; every other auth type does the
            // opposite.
            when (authType) {
                AuthType.EMAIL -> {
                    subscriptionItemDelete.gone()
                    subscriptionItemNextPaymentTitle.visible()
                }

                else -> {
                    subscriptionItemDelete.visible()
                    subscriptionItemNextPaymentTitle.gone()
                }
            }
            // Manage shows only for email accounts whose endDate string is empty. An email account
            // with an end date, for example, gets no manage button.
            if (item.endDate.toString().isEmpty() && authType == AuthType.EMAIL) {
                subscriptionItemManage.visible()
            } else {
                subscriptionItemManage.gone()
            }
        }
    }

}
