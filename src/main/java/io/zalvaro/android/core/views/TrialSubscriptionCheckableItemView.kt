/*
 * Renders one selectable subscription plan card and keeps track of whether it is selected. bind
 * copies a SubscriptionItem's period, total price, per-month price, data limit and highlight flag
 * into the inflated layout. It then redraws the selection state the view already holds and
 * installs a throttled click handler. A click reports the item to the caller and marks this card
 * selected, which swaps the check icon and background. The view never clears its own selection on
 * click, so setSelectedItem(false) must come from outside. Prices use the default locale and the
 * item's currency, falling back to USD.
 */
package io.zalvaro.android.core.views

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.databinding.ViewTrialSubscriptionCheckableItemBinding
import io.zalvaro.android.core.utils.setThrottledClickListener
import io.zalvaro.android.core.utils.slideAndFadeIn
import io.zalvaro.android.core.utils.slideAndFadeOutToLeftToInvisible
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Currency
import java.util.Locale

class TrialSubscriptionCheckableItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Selection state is kept across bind calls, and bind redraws with it rather than resetting
     * it, so a rebound card stays selected.
     */
    private var isSelectedItem = false

    private var onClickAction: ((subscription: SubscriptionItem) -> Unit)? = null

    private val binding: ViewTrialSubscriptionCheckableItemBinding

    init {
        // The layout is inflated without attaching, added as the single child, and the binding is
        // taken from that child rather than from this LinearLayout.
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_trial_subscription_checkable_item, this, false)
        addView(view)
        binding = ViewTrialSubscriptionCheckableItemBinding.bind(view)
    }

    /**
     * Binds the item to the view
     */
    fun bind(
        subscriptionItem: SubscriptionItem,
        onClickAction: (item: SubscriptionItem) -> Unit
    ) {
        this.onClickAction = onClickAction
        setDuration(subscriptionItem)
        setTotalPrice(subscriptionItem)
        setPricePerMonth(subscriptionItem)
        setTrafficAmount(subscriptionItem)
        setHighlighted(subscriptionItem)
        // Redraws selection with the default isHighlighted of false, so after every bind the
        // popular label slides out, even on a selected highlighted item, until the next click.
        setSelectedItem(isSelectedItem)

        // The handler sits on the inner container, not on this view, and hands the item to the
        // caller before selecting this card and passing its highlight flag.
        binding.trialSubscriptionCheckableItemContainer.setThrottledClickListener {
            onClickAction(subscriptionItem)
            this.setSelectedItem(true, subscriptionItem.isHighlighted)
        }
    }

    /**
     * Invokes the click event of the view
     */
    fun invokeClick() {
        performClick()
    }

    /**
     * Returns true if the item is selected, otherwise false
     */
    fun isSelectedItem(): Boolean = isSelectedItem

    /**
     * Sets the state [isSelectedItem] of the item
     */
    fun setSelectedItem(isSelected: Boolean, isHighlighted: Boolean = false) {
        isSelectedItem = isSelected

        this.binding.trialSubscriptionCheckableItemIcon.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                if (isSelectedItem) R.drawable.ic_trial_subscription_checked
                else R.drawable.ic_trial_subscription_non_checked
            )
        )

        this.binding.trialSubscriptionCheckableItemContainer.background = ContextCompat.getDrawable(context,
            if (isSelectedItem) R.drawable.background_trial_subscription_checked
            else R.drawable.background_trial_subscription_non_checked)

        // The popular label appears only when the card is both selected and highlighted; any other
        // combination slides it out, with a duration argument of 500, and leaves it invisible.
        if (isSelected && isHighlighted) {
            binding.trialSubscriptionCheckableItemLabelPopular.slideAndFadeIn(500)
        } else {
            binding.trialSubscriptionCheckableItemLabelPopular.slideAndFadeOutToLeftToInvisible(500)
        }
    }

    /**
     * Only periods of exactly 1 or 12 months get a label; any other monthNumPeriod leaves the
     * duration text empty.
     */
    private fun setDuration(subscriptionItem: SubscriptionItem) {
        binding.trialSubscriptionCheckableItemDuration.text =
            when (subscriptionItem.monthNumPeriod) {
                MONTH -> context.resources.getString(R.string.month)
                YEAR -> context.resources.getString(R.string.year)
                else -> ""
            }
    }

    private fun setTotalPrice(subscriptionItem: SubscriptionItem) {
        // Monthly plans hide the total, and the per-month line then carries the same price; yearly
        // and other periods show it.
        val isMonth = subscriptionItem.monthNumPeriod == MONTH
        binding.trialSubscriptionCheckableItemTotalSum.visibility =
            if (isMonth) GONE
            else VISIBLE
        // A missing price formats as 0.00, and a null or empty currency falls back to USD;
        // Currency.getInstance throws IllegalArgumentException for a code it does not know.
        val price = subscriptionItem.googlePriceData?.value ?: 0.0
        val currencyCode = subscriptionItem.googlePriceData?.currency.takeIf { !it.isNullOrEmpty() } ?: "USD"
        val currency = Currency.getInstance(currencyCode)
        val currencySymbol = currency.getSymbol(Locale.getDefault())
        // For example, 59.99 with symbol $ gives "59.99 $ ", and the decimal separator and symbol
        // follow the default locale.
        val formatPrice = String.format(Locale.getDefault(), "%.2f %s ", price, currencySymbol) // to add space on the right side of the item

        binding.trialSubscriptionCheckableItemTotalSum.text = formatPrice

        val layout = binding.trialSubscriptionCheckableItemContainer
        val title = binding.trialSubscriptionCheckableItemDuration

        // This set snapshots the constraints as they stand on entry, before the second set moves
        // the title.
        val defaultConstraintSet = ConstraintSet()
        defaultConstraintSet.clone(layout)

        val constraintSet = ConstraintSet()
        constraintSet.clone(layout)

        // Pins the title to both the top and bottom of the container with bias 0.5, which centres
        // it vertically.
        constraintSet.clear(title.id, ConstraintSet.TOP)
        constraintSet.connect(title.id, ConstraintSet.TOP, layout.id, ConstraintSet.TOP)
        constraintSet.connect(title.id, ConstraintSet.BOTTOM, layout.id, ConstraintSet.BOTTOM)
        constraintSet.setVerticalBias(title.id, 0.5f)

        // Only monthly plans get the centred title; other periods reapply the snapshot, which is
        // the layout as it was on entry.
        if (isMonth) {
            constraintSet.applyTo(layout)
        } else {
            defaultConstraintSet.applyTo(layout)
        }
    }

    private fun setPricePerMonth(subscriptionItem: SubscriptionItem) {
        val isYear = subscriptionItem.monthNumPeriod == YEAR
        val price = subscriptionItem.googlePriceData?.value ?: 0.0
        val currencyCode = subscriptionItem.googlePriceData?.currency.takeIf { !it.isNullOrEmpty() } ?: "USD"
        val currency = Currency.getInstance(currencyCode)
        val currencySymbol = currency.getSymbol(Locale.getDefault())
        // Yearly prices are divided by 12 at ten decimals, then rounded up to cents with CEILING,
        // so 59.99 / 12 = 4.9991666667 shows as 5.00 while 47.88 / 12 = 3.99 stays 3.99; monthly
        // and other periods show the raw price.
        val currentAmount = if (isYear) {
            BigDecimal.valueOf(price)
                .divide(BigDecimal.valueOf(12.0), 10, RoundingMode.HALF_UP)
                .setScale(2, RoundingMode.CEILING)
                .toDouble()
        } else {
            price
        }
        val amount = String.format(
            Locale.getDefault(),
            "%.2f %s ", // to add space on the right side of the item
            currentAmount,
            currencySymbol
        )
        // The amount gets the medium 18 style and the per-month suffix gets the regular 12 style;
        // previousSize marks where the suffix starts, and exclusive spans keep each style from
        // spreading onto text added at its edges.
        val spannableStringBuilder = SpannableStringBuilder()
        val monthText = context.resources.getString(R.string.per_month)
        spannableStringBuilder.append(amount)
        spannableStringBuilder.setSpan(
            TextAppearanceSpan(context, R.style.DefaultMedium_18),
            0,
            amount.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val previousSize = spannableStringBuilder.length
        spannableStringBuilder.append(monthText)
        spannableStringBuilder.setSpan(
            TextAppearanceSpan(context, R.style.DefaultRegular_12),
            previousSize,
            previousSize + monthText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.trialSubscriptionCheckableItemMonthSum.text = spannableStringBuilder
    }

    private fun setTrafficAmount(subscriptionItem: SubscriptionItem) {
        // dataLimit is passed as the format argument of the gb string resource.
        binding.trialSubscriptionCheckableItemTrafficAmount.text =
            context.resources.getString(R.string.gb, subscriptionItem.dataLimit)
    }

    private fun setHighlighted(subscriptionItem: SubscriptionItem) {
        // This label follows isHighlighted alone, unlike the popular label, which also needs the
        // card to be selected.
        binding.trialSubscriptionCheckableItemLabel.visibility =
            if (subscriptionItem.isHighlighted) VISIBLE
            else GONE
    }
}
