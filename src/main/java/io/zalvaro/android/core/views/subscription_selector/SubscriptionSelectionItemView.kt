/*
 * Shows one subscription as a row with its name and a check icon that reflects the selection, and
 * reports taps on the row; the layout is inflated once in init, and bind may repaint it any number
 * of times.
 */
package io.zalvaro.android.core.views.subscription_selector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.databinding.ViewSubscriptionSelectionItemBinding

class SubscriptionSelectionItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    LinearLayout(context, attrs, defStyle) {

    private val binding: ViewSubscriptionSelectionItemBinding

    init {
        val inflatedView = LayoutInflater.from(context)
            .inflate(R.layout.view_subscription_selection_item, this, false)
        addView(inflatedView)
        binding = ViewSubscriptionSelectionItemBinding.bind(inflatedView)
    }

    fun bind(
        subscription: SubscriptionItem,
        isSelected: Boolean,
        onSelectAction: (SubscriptionItem) -> Unit
    ) {
        binding.subscriptionSelectionTitle.text = subscription.customName
        val conditionalDrawableRedId =
            if (isSelected) R.drawable.ic_subscription_selected else R.drawable.ic_subscription_not_selected
        binding.subscriptionSelectionItemCheckbox.setImageResource(conditionalDrawableRedId)
        // Each call replaces the previous listener, and the tap does not change the icon itself,
        // so the caller must call bind again to show a new selection.
        setOnClickListener { onSelectAction(subscription) }
    }
}
