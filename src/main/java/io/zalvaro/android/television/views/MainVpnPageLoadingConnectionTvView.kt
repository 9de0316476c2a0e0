/*
 * Full-screen overlay shown while a connection is set up. It adds its inflated layout as its only
 * child and starts hidden. While visible it takes every touch, and callers switch it only through
 * show and hide.
 */
package io.zalvaro.android.television.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.ViewMainVpnPageLoadingConnectionTvBinding

class MainVpnPageLoadingConnectionTvView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: ViewMainVpnPageLoadingConnectionTvBinding

    /**
     * The view is built hidden, so the overlay never appears until show is called.
     */
    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_main_vpn_page_loading_connection_tv, this, false)
        addView(view)

        binding = ViewMainVpnPageLoadingConnectionTvBinding.bind(view)

        hide()

        // Consume all touches so views underneath stay inactive while connecting
        setOnTouchListener { _, _ -> true }
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
