/*
 * Shows the name of the current subscription as one tappable row; a tap runs the callback given to
 * bind and changes nothing in this view. update changes only the shown name and keeps the listener
 * that bind set.
 */
package io.zalvaro.android.core.views.subscription_selector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.databinding.ViewSubscriptionSelectorMultiBinding

class SubscriptionSelectorMultiView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    LinearLayout(context, attrs, defStyle) {

    private val binding: ViewSubscriptionSelectorMultiBinding

    init {
        val inflatedView = LayoutInflater.from(context)
            .inflate(R.layout.view_subscription_selector_multi, this, false)
        addView(inflatedView)
        binding = ViewSubscriptionSelectorMultiBinding.bind(inflatedView)
    }

    private var onShowSubscriptionsList: () -> Unit = {}

    fun bind(subscription: SubscriptionItem, onShowSubscriptionsList: () -> Unit) {
        binding.subscriptionSelectorMultiTitle.text = subscription.customName

        this.onShowSubscriptionsList = onShowSubscriptionsList
        // The listener calls the parameter directly, and each bind replaces the previous listener.
        setOnClickListener { onShowSubscriptionsList() }
    }

    fun update(subscription: SubscriptionItem) {
        binding.subscriptionSelectorMultiTitle.text = subscription.customName
    }

    fun show() {
        visibility = VISIBLE
    }

    /**
     * hide uses GONE rather than INVISIBLE, so the hidden view takes no layout space.
     */
    fun hide() {
        visibility = GONE
    }
}
