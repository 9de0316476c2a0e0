/*
 * Shows a full-size loading overlay that starts hidden, then pulses while visible and fades out
 * when dismissed. The constructor inflates the layout and calls hideImmediately, so the view is
 * GONE until a caller invokes show. hide replaces the pulsing animation with a short fade-out and
 * sets GONE only when that fade ends.
 */
package io.zalvaro.android.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.LinearLayout
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.ViewMainVpnPageLoadingBinding
import io.zalvaro.android.core.utils.animation.FadeInAndOutAnimationProvider

class MainVpnPageLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: ViewMainVpnPageLoadingBinding

    init {
        // The layout is inflated with attachToRoot false and then added by hand, so this
        // LinearLayout wraps the inflated root as its only child.
        val view = LayoutInflater.from(context).inflate(
            R.layout.view_main_vpn_page_loading,
            this,
            false
        )
        addView(view)

        binding = ViewMainVpnPageLoadingBinding.bind(view)
        hideImmediately()
    }

    fun show() {
        visibility = VISIBLE
        // The label is set to the same fixed text on every show call.
        binding.mainVpnLoadingVersion.text = "v2.9.0"

        // Pulses opacity between 1.0 and 0.2 over 2000 ms, using the shared provider.
        startAnimation(
            FadeInAndOutAnimationProvider.provide(
                start = 1.0f,
                end = 0.2f,
                duration = 2000
            )
        )
    }

    fun hide() {
        // Stops the pulse first, so the fade-out starts from full opacity instead of mixing with
        // it.
        clearAnimation()

        AlphaAnimation(1.0f, 0.0f).apply {
            duration = FADE_OUT_DURATION
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // Visibility changes only after the 300 ms fade, so the view stays in layout
                    // while it fades.
                    this@MainVpnPageLoadingView.visibility = GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            startAnimation(this)
        }
    }

    private fun hideImmediately() {
        clearAnimation()
        visibility = GONE
    }

    private companion object {
        const val FADE_OUT_DURATION = 300L
    }
}
