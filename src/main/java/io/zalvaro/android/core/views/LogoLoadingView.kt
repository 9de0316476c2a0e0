package io.zalvaro.android.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import io.zalvaro.android.core.R
import io.zalvaro.android.core.databinding.ViewLogoLoadingBinding

/**
 * Full-screen loader: the logo with a spinning ring under it. It starts hidden and swallows
 * touches while shown.
 */
class LogoLoadingView : LinearLayout {

    private val binding: ViewLogoLoadingBinding

    private val showRunnable = Runnable { showNow() }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_logo_loading, this, false)
        addView(view)

        binding = ViewLogoLoadingBinding.bind(view)

        hide()
        // Consume all touches so the views underneath stay untouchable
        setOnTouchListener { _, _ -> return@setOnTouchListener true }
    }

    /**
     * True once the loader is on screen; a show still waiting for its delay does not count.
     */
    val isShowing: Boolean
        get() = visibility == View.VISIBLE

    /**
     * With a delay the loader appears only if hide() is not called first, so quick loads never
     * flash it.
     */
    fun show(delay: Long = 0L) {
        removeCallbacks(showRunnable)
        if (delay > 0L) postDelayed(showRunnable, delay) else showNow()
    }

    fun hide() {
        removeCallbacks(showRunnable)
        binding.logoLoadingProgress.isSpinning = false
        visibility = View.GONE
    }

    private fun showNow() {
        visibility = View.VISIBLE
        binding.logoLoadingProgress.isSpinning = true
    }
}
