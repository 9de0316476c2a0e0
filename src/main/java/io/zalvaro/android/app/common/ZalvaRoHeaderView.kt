/*
 * Header bar whose layout is inflated from the core module and added as its only child. Calling
 * bind decides whether the menu button is shown and wires its click.
 */
package io.zalvaro.android.app.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import io.zalvaro.android.core.R
import io.zalvaro.android.core.databinding.ViewZalvaRoHeaderBinding

class ZalvaRoHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * The layout is inflated without attaching, added as a child, and then bound, so the binding
     * wraps that child view.
     */
    private val binding: ViewZalvaRoHeaderBinding =
        LayoutInflater.from(context).inflate(R.layout.view_paper_vpn_header, this, false).also { addView(it) }
            .let { ViewZalvaRoHeaderBinding.bind(it) }

    /**
     * Returns the header itself so calls can be chained. Passing a null menu callback hides the
     * menu button, and its click then does nothing.
     */
    fun bind(onMenuClick: (() -> Unit)? = null, onBackClick: (() -> Unit)? = null) = apply {
        binding.zalvaRoHeaderMenu.isVisible = onMenuClick != null
        binding.zalvaRoHeaderMenu.setOnClickListener { onMenuClick?.invoke() }
    }
}
