/*
 * Loading screen that starts hidden. On show it becomes visible, writes a fixed version label and
 * starts a fade animation built by the shared provider with the values 1F, 0.2F and 2000L. Hide
 * stops that animation before taking the view out of the layout.
 */
package io.zalvaro.android.television.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.ViewMainVpnPageLoadingTvBinding
import io.zalvaro.android.core.utils.animation.FadeInAndOutAnimationProvider

class MainVpnPageLoadingTvView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: ViewMainVpnPageLoadingTvBinding

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_main_vpn_page_loading_tv, this, false)
        addView(view)

        binding = ViewMainVpnPageLoadingTvBinding.bind(view)

        hide()
    }

    fun show() {
        visibility = View.VISIBLE
        binding.mainVpnLoadingVersion.text = "v3.1.6"
        startAnimation(FadeInAndOutAnimationProvider.provide(1F, 0.2F, 2000L))
    }

    fun hide() {
        // Stops the animation started by show before the view goes to GONE, so the next show
        // starts its own animation on a cleared view.
        clearAnimation()
        visibility = View.GONE
    }
}
