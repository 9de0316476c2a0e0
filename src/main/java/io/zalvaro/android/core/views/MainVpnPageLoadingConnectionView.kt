/*
 * Overlay shown while a connection is loading. It inflates its layout into itself, starts hidden
 * and consumes touches while visible. show and hide only switch between VISIBLE and GONE.
 */
package io.zalvaro.android.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import io.zalvaro.android.core.R
import io.zalvaro.android.core.databinding.ViewMainVpnPageLoadingConnectionBinding

class MainVpnPageLoadingConnectionView : LinearLayout {

    private val binding: ViewMainVpnPageLoadingConnectionBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_main_vpn_page_loading_connection, this, false)
        addView(view)

        binding = ViewMainVpnPageLoadingConnectionBinding.bind(view)

        // Hidden at construction, so the owner has to call show() to display it.
        hide()
        // Consume all touches so the views underneath stay untouchable
        setOnTouchListener { _, _ -> return@setOnTouchListener true }
    }

    fun show() {
        visibility = View.VISIBLE
    }

    /**
     * GONE also removes the view from layout, so the overlay neither takes space nor blocks
     * touches.
     */
    fun hide() {
        visibility = View.GONE
    }
}
