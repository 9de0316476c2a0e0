/*
 * Shows one selectable subscription offer row, following the same pattern as the server row: bind
 * sets texts, stores the TV flag and installs a click listener that runs the caller's action, then
 * selects this row with the item's highlight flag. setSelectedItem drives the check icon, circle
 * and container backgrounds, the highlight label and the top margin, and it never deselects other
 * rows.
 */
package io.zalvaro.android.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.databinding.ViewSubscriptionCheckableItemBinding
import io.zalvaro.android.core.utils.dp
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.invisible
import io.zalvaro.android.core.utils.visible

class SubscriptionCheckableItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: ViewSubscriptionCheckableItemBinding
    private var isTvMode: Boolean = false
    private var onClickAction: ((SubscriptionItem) -> Unit)? = null
    /**
     * Kept across bind, which reapplies it without the highlight flag.
     */
    var isSelectedItem: Boolean = false
        private set

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_subscription_checkable_item, this, false)
        addView(view)
        binding = ViewSubscriptionCheckableItemBinding.bind(view)
    }

    fun bind(subscriptionItem: SubscriptionItem, isTvMode: Boolean = false, onClickAction: (SubscriptionItem) -> Unit) {
        this.isTvMode = isTvMode
        this.onClickAction = onClickAction
        // A title still containing the "{0}" placeholder falls back to the generic buy title
        binding.subscriptionCheckableItemInfo.text = if (subscriptionItem.androidBuyTitle.contains("{0}")) {
            subscriptionItem.buyTitle
        } else {
            subscriptionItem.androidBuyTitle
        }
        binding.subscriptionCheckableItemTraffic.text = subscriptionItem.buySubTitle
        // Called with the default isHighlighted of false, so after a rebind the label stays hidden
        // even for a selected highlighted item until the row is clicked.
        setSelectedItem(isSelectedItem)
        setOnClickListener {
            onClickAction(subscriptionItem)
            setSelectedItem(true, subscriptionItem.isHighlighted)
        }
    }

    fun invokeClick() {
        performClick()
    }

    fun setSelectedItem(isSelected: Boolean, isHighlighted: Boolean = false) {
        isSelectedItem = isSelected
        binding.subscriptionCheckableItemIcon.setImageDrawable(
            when (isSelected) {
                true -> ContextCompat.getDrawable(context, R.drawable.ic_subcription_checked)
                false -> null
            }
        )
        // In TV mode the icon container is hidden and not shown again by this view.
        if (isTvMode) {
            binding.subscriptionCheckableItemIconContainer.gone()
        } else {
            binding.subscriptionCheckableItemIconBackground.setBackgroundResource(
                when (isSelected) {
                    true -> R.drawable.background_subcription_circle_checked
                    false -> R.drawable.background_subcription_circle_non_checked
                }
            )
        }
        // Unselected rows get a background only in TV mode; elsewhere it is cleared.
        binding.subscriptionCheckableItemContainer.setBackground(
            when (isSelected) {
                true -> ContextCompat.getDrawable(context, R.drawable.background_subscription_checked)
                false -> {
                    if (isTvMode) {
                        ContextCompat.getDrawable(context, R.drawable.background_subscription_non_checked)
                    } else {
                        null
                    }
                }
            }
        )
        // Only isSelected true with isHighlighted true shows the label; true with false, or false
        // with true, both hide it with invisible.
        if (isSelected && isHighlighted) {
            binding.subscriptionCheckableItemLabel.visible()
        } else {
            binding.subscriptionCheckableItemLabel.invisible()
        }
        (binding.subscriptionCheckableItemRootContainer.layoutParams as FrameLayout.LayoutParams).apply {
            setMargins(
                leftMargin,
                9.dp,
                rightMargin,
                bottomMargin
            )
        }.also { binding.subscriptionCheckableItemRootContainer.layoutParams = it }
    }
}
