/*
 * Shows a hidden placeholder for the subscriptions list. Calling show makes it visible and starts
 * the shared fade animation; calling hide clears that animation and removes the view from layout.
 */
package io.zalvaro.android.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import io.zalvaro.android.core.R
import io.zalvaro.android.core.databinding.ViewSubscriptionsLoadingBinding
import io.zalvaro.android.core.utils.animation.FadeInAndOutAnimationProvider

class SubscriptionsLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(
    context, attrs, defStyle
) {

    /**
     * This inflates without attaching, adds the inflated root as a child, and binds the generated
     * binding to it.
     */
    private val binding: ViewSubscriptionsLoadingBinding =
        LayoutInflater.from(context).inflate(R.layout.view_subscriptions_loading, this, false)
            .also { addView(it) }
            .let { ViewSubscriptionsLoadingBinding.bind(it) }

    init {
        // Hiding here means the placeholder is invisible and takes no space until a caller shows
        // it.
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
        // Clearing first means no animation runs on the hidden view; a later show starts a fresh
        // one.
        clearAnimation()
        visibility = GONE
    }
}
