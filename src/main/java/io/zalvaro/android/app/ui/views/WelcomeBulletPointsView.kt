/*
 * Compound view that inflates the welcome bullet-points layout into itself and keeps a binding to
 * it. It has no public methods, so its content comes only from the layout.
 */
package io.zalvaro.android.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.ViewWelcomeBulletPointsBinding

class WelcomeBulletPointsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: ViewWelcomeBulletPointsBinding

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.view_welcome_bullet_points,
            this,
            false
        )
        // Inflated without attaching, then added, so the layout root becomes this view's child.
        addView(view)

        binding = ViewWelcomeBulletPointsBinding.bind(view)
    }
}
