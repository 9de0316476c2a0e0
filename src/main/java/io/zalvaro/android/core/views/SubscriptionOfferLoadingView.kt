/*
 * Shows a placeholder that starts hidden. Calling show makes it visible and starts a fade
 * animation from the shared provider; calling hide stops that animation and takes the view out of
 * layout.
 */
package io.zalvaro.android.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import io.zalvaro.android.core.R
import io.zalvaro.android.core.databinding.ViewSubscriptionOfferLoadingBinding
import io.zalvaro.android.core.utils.animation.FadeInAndOutAnimationProvider

class SubscriptionOfferLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(
    context, attrs, defStyle
) {

    /**
     * The layout is inflated without being attached, added to this view as a child, and then bound
     * to that child.
     */
    private val binding: ViewSubscriptionOfferLoadingBinding =
        LayoutInflater.from(context).inflate(R.layout.view_subscription_offer_loading, this, false)
            .also { addView(it) }
            .let { ViewSubscriptionOfferLoadingBinding.bind(it) }

    init {
        // Because the view starts hidden, it takes no space until the first call to show.
        hide()
    }

    fun show() {
        visibility = VISIBLE
        startAnimation(
            FadeInAndOutAnimationProvider.provide(
                1f,
                0.2f,
                2000L
            )
        )
    }

    fun hide() {
        // The animation is cleared before hiding, so a gone view keeps no animation; each call to
        // show sets a new one.
        clearAnimation()
        visibility = GONE
    }
}
