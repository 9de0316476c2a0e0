/*
 * Provides a loading view whose init inflates, binds and then hides its layout, so it appears only
 * after show, which starts a fade animation that hide clears again.
 */
package io.zalvaro.android.television.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.ViewSubscriptionsLoadingTvBinding
import io.zalvaro.android.core.utils.animation.FadeInAndOutAnimationProvider

class SubscriptionsLoadingTvView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private val binding: ViewSubscriptionsLoadingTvBinding

    init {

        // Passing this as parent with attach false lets the layout's root params resolve against
        // this LinearLayout before it is added explicitly.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_subscriptions_loading_tv, this, false)

        addView(view)

        binding = ViewSubscriptionsLoadingTvBinding.bind(view)

        hide()
    }

    fun show() {
        visibility = View.VISIBLE
        startAnimation(FadeInAndOutAnimationProvider.provide(1f, 0.2f, 2000))
    }

    fun hide() {
        // Stops the animation started by show; GONE also releases the view's layout space.
        clearAnimation()
        visibility = View.GONE
    }
}
