/*
 * Loading placeholder that starts hidden; show makes it visible and starts the fade animation from
 * FadeInAndOutAnimationProvider, and hide stops it.
 */
package io.zalvaro.android.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import io.zalvaro.android.core.R
import io.zalvaro.android.core.databinding.ViewSubscriptionDetailsLoadingBinding
import io.zalvaro.android.core.utils.animation.FadeInAndOutAnimationProvider

class SubscriptionDetailsLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: ViewSubscriptionDetailsLoadingBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_subscription_details_loading, this, false)
        addView(view)
        binding = ViewSubscriptionDetailsLoadingBinding.bind(view)
        hide()
    }

    fun show() {
        visibility = View.VISIBLE
        // Each call starts a new animation on this view, replacing any running one.
        startAnimation(FadeInAndOutAnimationProvider.provide(1.0f, 0.2f, 2000L))
    }

    fun hide() {
        // Cleared before hiding so the animation does not keep running on a gone view.
        clearAnimation()
        visibility = View.GONE
    }
}
