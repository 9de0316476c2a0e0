/*
 * Loading overlay that inflates its layout into itself. It starts hidden and swallows touches
 * while shown. show and hide switch between VISIBLE and GONE, and isShowing reads that state back.
 */
package io.zalvaro.android.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import io.zalvaro.android.core.R
import io.zalvaro.android.core.databinding.ViewLoadingBinding

class LoadingView : LinearLayout {

    private val binding: ViewLoadingBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_loading, this, false)
        addView(view)

        binding = ViewLoadingBinding.bind(view)

        // Starts as GONE, so the overlay appears only after show() and takes no layout space
        // before that.
        hide()
        // Consume all touches so the views underneath stay untouchable
        setOnTouchListener { _, _ -> return@setOnTouchListener true }
    }

    fun show() {
        visibility = View.VISIBLE
    }

    /**
     * GONE rather than INVISIBLE, so a hidden overlay takes no space and gets no touches.
     */
    fun hide() {
        visibility = View.GONE
    }

    /**
     * Only VISIBLE counts as showing, so INVISIBLE reads as false just like GONE.
     */
    val isShowing: Boolean
        get() = visibility == View.VISIBLE
}
