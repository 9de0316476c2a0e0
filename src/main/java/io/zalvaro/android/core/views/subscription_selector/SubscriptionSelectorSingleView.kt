/*
 * Shows the only subscription's name as plain text with no click handling, and falls back to a
 * default string resource when the name is empty.
 */
package io.zalvaro.android.core.views.subscription_selector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.databinding.ViewSubscriptionSelectorSingleBinding

class SubscriptionSelectorSingleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    LinearLayout(context, attrs, defStyle) {

    private val binding: ViewSubscriptionSelectorSingleBinding

    init {
        val inflatedView = LayoutInflater.from(context)
            .inflate(R.layout.view_subscription_selector_single, this, false)
        addView(inflatedView)
        binding = ViewSubscriptionSelectorSingleBinding.bind(inflatedView)
    }

    fun bind(subscription: SubscriptionItem) {
        var resultTitle: String = subscription.customName
        // Only an empty name triggers the fallback; a name made only of spaces is shown as it is.
        if (resultTitle.isEmpty()) {
            resultTitle = context.resources.getString(R.string.subscription_default_title)
        }

        binding.subscriptionSelectorSingleTitle.text =
            resultTitle
    }

    fun show() {
        visibility = VISIBLE
    }

    /**
     * When hidden with GONE, the view takes no space in its parent.
     */
    fun hide() {
        visibility = GONE
    }
}
