/*
 * Renders subscription plan cards in a ListAdapter that the paywall uses both for its phone pager
 * and for its tablet list. Each card's texts, button colours, trial hint and background depend on
 * whether its plan type is ANNUAL, whether a trial is available for it, and whether its row is the
 * one selected by the host through setSelectedPosition. Taps on a card's buy button are passed
 * back through the lambda given to the constructor. DiffUtil treats two items as the same card
 * when their plan types match.
 */
package io.zalvaro.android.app.ui.subscription_trial_unlimited_offer.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.zalvaro.android.app.databinding.ViewSubscriptionsOfferUnlimitedItemBinding
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.TrialUnlimitedOfferItem
import io.zalvaro.android.core.data.ui.TrialUnlimitedPlanType

internal class TrialUnlimitedOfferAdapter(
    private val onBuyClick: (TrialUnlimitedOfferItem) -> Unit,
) : ListAdapter<TrialUnlimitedOfferItem, TrialUnlimitedOfferAdapter.ViewHolder>(DiffCallback()) {

    /**
     * Fixed width applied to each card root when [useWrapContentHeight] is set.
     * `null` lets the card fill the available width.
     */
    var fixedItemWidthPx: Int? = null

    /**
     * Whether to size each card's height to its content. Read when a view holder
     * is created, so it has to be set before items are inflated.
     */
    var useWrapContentHeight = false

    /**
     * Starts as NO_POSITION, so no card shows the checked background until the host picks one.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    /**
     * Only the old row and the new row are rebound. For example, going from 0 to 1 notifies rows 0
     * and 1, and setting the same position again does nothing.
     */
    fun setSelectedPosition(position: Int) {
        if (selectedPosition == position) return
        val prev = selectedPosition
        selectedPosition = position
        if (prev != RecyclerView.NO_POSITION) notifyItemChanged(prev)
        if (position != RecyclerView.NO_POSITION) notifyItemChanged(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = ViewSubscriptionsOfferUnlimitedItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        if (useWrapContentHeight) {
            // Fixed width (or fill) with content height on the card root.
            val cardWidth = fixedItemWidthPx ?: ViewGroup.LayoutParams.MATCH_PARENT
            // Reuses the layout params produced by inflation if there are any, otherwise creates
            // RecyclerView params; in both cases width and height are then overwritten.
            binding.root.layoutParams = (binding.root.layoutParams ?: RecyclerView.LayoutParams(
                cardWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
                    ).apply {
                width = cardWidth
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Computed over the whole list on every bind, so each card can decide whether its hidden
        // trial hint keeps its space.
        val anyTrialAvailable = currentList.any { it.isTrialAvailable }
        holder.bind(
            item = getItem(position),
            isSelected = position == selectedPosition,
            anyTrialAvailable = anyTrialAvailable,
            onBuyClick = onBuyClick,
        )
    }

    class ViewHolder(
        private val binding: ViewSubscriptionsOfferUnlimitedItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Every view is set on each bind, with no early returns, so a recycled holder never keeps
         * texts, colours or visibility from the item it showed before.
         */
        fun bind(
            item: TrialUnlimitedOfferItem,
            isSelected: Boolean,
            anyTrialAvailable: Boolean,
            onBuyClick: (TrialUnlimitedOfferItem) -> Unit,
        ) {
            // Any plan type other than ANNUAL gets the monthly texts and colours.
            val isAnnual = item.planType == TrialUnlimitedPlanType.ANNUAL

            applyBackground(isSelected = isSelected, isAnnual = isAnnual)

            // Title.
            binding.subscriptionOfferUnlimitedItemTitle.setText(
                if (isAnnual) R.string.paywall_card_year_title
                else R.string.paywall_card_month_title
            )

            // Price.
            binding.subscriptionOfferUnlimitedItemPrice.text = item.formattedPrice

            // Period line below the price.
            binding.subscriptionOfferUnlimitedItemPeriod.setText(
                if (isAnnual) R.string.paywall_card_year
                else R.string.paywall_card_month
            )

            // Subtitle.
            binding.subscriptionOfferUnlimitedItemDescription.setText(
                if (isAnnual) R.string.paywall_purchase_card_year_subtitle
                else R.string.paywall_purchase_card_month_subtitle
            )

            // Bullets.
            binding.subscriptionOfferUnlimitedItemBullet1.setText(
                if (isAnnual) R.string.paywall_card_year_salespoint1
                else R.string.paywall_card_month_salespoint1
            )
            binding.subscriptionOfferUnlimitedItemBullet2.setText(
                if (isAnnual) R.string.paywall_card_year_salespoint2
                else R.string.paywall_card_month_salespoint2
            )
            binding.subscriptionOfferUnlimitedItemBullet3.setText(
                if (isAnnual) R.string.paywall_card_year_salespoint3
                else R.string.paywall_card_month_salespoint3
            )

            // Bullet 4 carries the savings and is muted on the monthly card.
            val salespoint4 =
                if (isAnnual) R.string.paywall_card_year_salespoint4
                else R.string.paywall_card_month_salespoint4
            // The savings text is put into the salespoint string as a format argument.
            binding.subscriptionOfferUnlimitedItemBullet4.setText(
                context.getString(salespoint4, item.savingsFormatted)
            )
            binding.subscriptionOfferUnlimitedItemBullet4.setMuted(!isAnnual)

            // CTA button title.
            val ctaTitle =
                when {
                    // Checked in order: trial and annual, then trial alone, then annual alone; the
                    // remaining case is a paid monthly plan.
                    item.isTrialAvailable && isAnnual -> R.string.paywall_trial_card_year_button
                    item.isTrialAvailable -> R.string.paywall_trial_card_month_button
                    isAnnual -> R.string.paywall_purchase_card_year_button
                    else -> R.string.paywall_purchase_card_month_button
                }
            binding.subscriptionOfferUnlimitedItemBtn.setButtonTitle(context.getString(ctaTitle))
            // The action captures the item bound now and is replaced on each bind, so a recycled
            // card buys its current plan.
            binding.subscriptionOfferUnlimitedItemBtn.setClickAction { onBuyClick(item) }

            // Button colours: green for annual, gray for monthly.
            if (isAnnual) {
                binding.subscriptionOfferUnlimitedItemBtn.setButtonBackgroundColor(R.color.paper_green)
                binding.subscriptionOfferUnlimitedItemBtn.setButtonBorderColor(R.color.paper_green)
                binding.subscriptionOfferUnlimitedItemBtn.setButtonTitleColor(R.color.paper_black_text)
            } else {
                binding.subscriptionOfferUnlimitedItemBtn.setButtonBackgroundColor(R.color.gray)
                binding.subscriptionOfferUnlimitedItemBtn.setButtonBorderColor(R.color.gray)
                binding.subscriptionOfferUnlimitedItemBtn.setButtonTitleColor(R.color.white)
            }

            // Trial hint, shown only on cards with a trial.
            binding.subscriptionOfferUnlimitedItemTrialDescription.setText(
                if (isAnnual) R.string.paywall_trial_card_year_hint
                else R.string.paywall_trial_card_month_hint
            )
            binding.subscriptionOfferUnlimitedItemTrialDescription.visibility =
                when {
                    // Always show trial hint on the eligible card.
                    item.isTrialAvailable -> View.VISIBLE
                    // On non-eligible cards: keep the space if any card is eligible (for
                    // alignment); remove it entirely if no card is eligible.
                    else -> if (anyTrialAvailable) View.INVISIBLE else View.GONE
                }

            // Badge only on annual.
            binding.subscriptionOfferUnlimitedItemLabel.visibility =
                if (isAnnual) View.VISIBLE else View.GONE

            // The label text is set only for annual cards, since the label is hidden on all
            // others; a missing per-month price becomes an empty string.
            if (isAnnual) {
                binding.subscriptionOfferUnlimitedItemLabel.text = context.getString(
                    R.string.paywall_trial_card_year_label,
                    item.perMonthFormatted.orEmpty(),
                )
            }
        }

        /**
         * The checked drawable is used only when the card is both selected and annual; a selected
         * monthly card keeps the unchecked background.
         */
        private fun applyBackground(
            isSelected: Boolean,
            isAnnual: Boolean,
        ) {
            // Padding is saved and restored because setting the background can reset it.
            binding.subscriptionOfferUnlimitedItemRoot.apply {
                val leftPadding = paddingLeft
                val topPadding = paddingTop
                val rightPadding = paddingRight
                val bottomPadding = paddingBottom
                setBackgroundResource(
                    if (isSelected && isAnnual) R.drawable.background_trial_subscription_unlimited_item_checked
                    else R.drawable.background_trial_subscription_unlimited_item_non_checked
                )
                setPadding(leftPadding, topPadding, rightPadding, bottomPadding)
            }
        }

        /**
         * Taken from the card root, so resources resolve with that view's context.
         */
        private val context: Context get() = binding.root.context
    }

    /**
     * Because identity is the plan type, a changed price or trial flag for the same plan counts as
     * a content change, and that card is rebound in place instead of being replaced.
     */
    private class DiffCallback : DiffUtil.ItemCallback<TrialUnlimitedOfferItem>() {
        override fun areItemsTheSame(
            oldItem: TrialUnlimitedOfferItem,
            newItem: TrialUnlimitedOfferItem,
        ): Boolean {
            return oldItem.planType == newItem.planType
        }

        override fun areContentsTheSame(
            oldItem: TrialUnlimitedOfferItem,
            newItem: TrialUnlimitedOfferItem,
        ): Boolean {
            return oldItem == newItem
        }
    }
}
