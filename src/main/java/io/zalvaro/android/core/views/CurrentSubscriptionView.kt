/*
 * Compound view that inflates a subscription layout into itself and fills its two text fields. The
 * two shorter constructors chain to the three-argument one, so views built in code and from XML
 * get the same children. bind sets both texts, while setDescription changes only the second.
 */
package io.zalvaro.android.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import io.zalvaro.android.core.R
import io.zalvaro.android.core.databinding.ViewCurrentSubscriptionBinding

class CurrentSubscriptionView : LinearLayout {

    private val binding: ViewCurrentSubscriptionBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        // The layout is inflated detached and then added, so its root becomes a single child of
        // this LinearLayout.
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_current_subscription, this, false)
        addView(view)

        // The binding is made on the inflated root, not on this view, because the layout's ids
        // live under that root.
        binding = ViewCurrentSubscriptionBinding.bind(view)
    }

    fun bind(title: String, description: String) {
        binding.currentSubscriptionInfo.text = title
        binding.currentSubscriptionTraffic.text = description
    }

    fun setDescription(description: String) {
        binding.currentSubscriptionTraffic.text = description
    }
}
