/*
 * Binds one subscription row of a list: bind fills each part of the row from a SubscriptionItem
 * and the current AuthType, and wires the row's buttons to send SubscriptionsActions to the
 * listener passed in at construction. Each helper sets the views it touches on every branch, so
 * values left over from a recycled row's earlier item are overwritten. Traffic has three states:
 * unlimited, a known amount, or null, which shows a loading indicator.
 */
package io.zalvaro.android.app.ui.subscriptions.holder

import android.view.View
import androidx.core.content.ContextCompat
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.AuthType
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.databinding.ViewSubscriptionItemBinding
import io.zalvaro.android.core.ui.subscriptions.actions.SubscriptionsActions
import io.zalvaro.android.core.utils.formatPlanText
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.invisible
import io.zalvaro.android.core.utils.setThrottledClickListener
import io.zalvaro.android.core.utils.visible

internal class SubscriptionViewHolder(
    private val binding: ViewSubscriptionItemBinding,
    private val actionListener: (SubscriptionsActions) -> Unit
) : BaseSubscriptionViewHolder<SubscriptionItem, ViewSubscriptionItemBinding>(binding) {

    /**
     * The base class binds first, then the helpers run. Visibility by auth type is set before
     * setupNextPayment, which sets the renew-cancelled label separately.
     */
    override fun bind(item: SubscriptionItem, authType: AuthType) {
        super.bind(item, authType)
        setupViewsVisibility(authType, item)
        setupHeader(item)
        setupSubsInfo(item)
        setupTraffic(item)
        setupNextPayment(authType, item)
        setupEdit(item)
        setupActionButtons(item)
        setSelectedItem(item)
    }

    private fun setupHeader(item: SubscriptionItem) = with(binding) {
        subscriptionItemTitle.text = item.customName
        // Zero stands in only for the comparison below. The icon turns red only when traffic is
        // known and at most zero, so null (still loading) stays blue. For example, null gives
        // blue, 0 gives red and 5 gives blue.
        val traffick = item.availableTraffic ?: 0
        subscriptionItemStatusIcon.setCardBackgroundColor(
            ContextCompat.getColor(
                itemView.context,
                if (item.availableTraffic != null && traffick <= 0) R.color.paper_red
                else R.color.paper_blue
            )
        )
    }

    private fun setupSubsInfo(item: SubscriptionItem) {
        binding.subscriptionItemSubsInfoValue.text =
            item.formatPlanText(itemView.context.resources)
    }

    private fun setupTraffic(item: SubscriptionItem) = with(binding) {
        val traffic = item.availableTraffic
        val resources = itemView.context.resources
        val density = resources.displayMetrics.density
        // Converts 2 dp to pixels, truncated. At density 3.0 this is 6 px.
        val paddingPx = (2 * density).toInt()
        if (item.isUnlimited) {
            // With no minimum width, the container shrinks to fit the unlimited label.
            subscriptionItemTrafficValueContainer.minimumWidth = 0
            subscriptionItemTrafficValueContainer.setPadding(paddingPx, 0, 0, 0)
            subscriptionItemTrafficValueLoading.gone()
            subscriptionItemTrafficValue.gone()
            subscriptionItemTrafficValueUnlimited.visible()
        } else {
            subscriptionItemTrafficValueContainer.setPadding(0, 0, 0, 0)
            subscriptionItemTrafficValueUnlimited.gone()
            // Restores a minimum of 40 dp, for example 120 px at density 3.0, which the unlimited
            // branch cleared.
            subscriptionItemTrafficValueContainer.minimumWidth =
                (40 * resources.displayMetrics.density).toInt()
            if (traffic != null) {
                subscriptionItemTrafficValueLoading.gone()
                subscriptionItemTrafficValue.visible()
                // Zero or negative traffic shows the limit-reached text in red. A positive amount
                // is formatted in white.
                if (traffic <= 0) {
                    subscriptionItemTrafficValue.setTextColor(resources.getColor(R.color.paper_red, null))
                    subscriptionItemTrafficValue.text =
                        resources.getString(R.string.subscription_item_traffic_value_limit_reached)
                } else {
                    subscriptionItemTrafficValue.setTextColor(resources.getColor(R.color.white, null))
                    subscriptionItemTrafficValue.text =
                        resources.getString(R.string.subscription_item_traffic_value, item.availableTraffic)
                }
            } else {
                // Null traffic means the value is not known yet. The spinner is shown and the old
                // text is cleared so a recycled row shows no stale amount.
                subscriptionItemTrafficValueLoading.visible()
                subscriptionItemTrafficValue.gone()
                subscriptionItemTrafficValue.text = ""
            }
        }
    }

    private fun setupNextPayment(authType: AuthType, item: SubscriptionItem) {
        val sum = item.sum.toInt().toString()
        val transactionDate = item.nextTransactionDate.toString()
        // isSet is decided by the string form of endDate. When set, the title reads "until" with
        // the end date. Otherwise it shows the next transaction date.
        val isSet = item.endDate.toString().isNotEmpty()
        binding.subscriptionItemNextPaymentTitle.text =
            if (isSet)
                itemView.context.resources.getString(R.string.subscriptions_item_until_title)
            else
                itemView.context.resources.getString(R.string.my_subscriptions_next_payment_date_item_title)
        binding.subscriptionItemNextPaymentTitleValue.text =
            if (isSet) item.endDate.toString() else transactionDate
        // The renew-cancelled label appears only for a set end date, and never for KEY auth.
        binding.subscriptionItemRenewCancelled.visibility =
            if (isSet && authType != AuthType.KEY) View.VISIBLE else View.GONE
    }

    private fun setupEdit(item: SubscriptionItem) {
        // Uses a throttled listener, so rapid repeated taps do not each send an edit action.
        binding.subscriptionItemEditName.setThrottledClickListener { actionListener.invoke(SubscriptionsActions.OnSubscriptionEditClicked(item)) }
    }

    /**
     * The listeners are registered again on every bind, so each lambda captures the item currently
     * shown and not one from an earlier bind.
     */
    private fun setupActionButtons(item: SubscriptionItem) {
        binding.subscriptionItemDelete.setThrottledClickListener {
            actionListener.invoke(SubscriptionsActions.OnSubscriptionDeleteClicked(item))
        }
        binding.subscriptionItemManage.setThrottledClickListener {
            actionListener.invoke(SubscriptionsActions.OnSubscriptionClicked(item))
        }
        binding.subscriptionItemRoot.setThrottledClickListener {
            actionListener.invoke(SubscriptionsActions.OnSubscriptionChanged(item))
        }
    }

    /**
     * EMAIL and TRIAL show the payment title and value and hide delete. Any other type shows
     * delete and hides both payment views. The edit button is visible only for EMAIL. Invisible
     * keeps its layout space, while gone removes it.
     */
    private fun setupViewsVisibility(authType: AuthType, item: SubscriptionItem) {
        when (authType) {
            AuthType.EMAIL -> with(binding) {
                subscriptionItemDelete.gone()
                subscriptionItemNextPaymentTitle.visible()
                subscriptionItemEditName.visible()
                subscriptionItemNextPaymentTitleValue.visible()
            }

            AuthType.TRIAL -> with(binding) {
                subscriptionItemDelete.gone()
                subscriptionItemNextPaymentTitle.visible()
                subscriptionItemEditName.invisible()
                subscriptionItemNextPaymentTitleValue.visible()
            }

            else -> with(binding) {
                subscriptionItemDelete.visible()
                subscriptionItemNextPaymentTitle.gone()
                subscriptionItemEditName.invisible()
                subscriptionItemNextPaymentTitleValue.gone()
            }
        }
        // The manage button follows the same split: shown only for EMAIL and TRIAL.
        if (authType == AuthType.EMAIL || authType == AuthType.TRIAL)
            binding.subscriptionItemManage.visible()
        else binding.subscriptionItemManage.gone()
    }

    /**
     * A selected row gets fixed drawables. An unselected row uses selector drawables, which change
     * with the view's state.
     */
    private fun setSelectedItem(item: SubscriptionItem) {
        binding.subscriptionItemRoot.setBackgroundResource(
            if (item.isSelected) R.drawable.rounded_subscription_background_selected
            else R.drawable.selector_subscription_background
        )
        binding.subscriptionItemRadioBtn.setImageResource(
            if (item.isSelected) R.drawable.ic_subscription_selected
            else R.drawable.selector_subscription_item
        )
    }
}
