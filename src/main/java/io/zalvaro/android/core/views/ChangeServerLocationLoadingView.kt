/*
 * Loading indicator that inflates its layout into itself and starts hidden. show makes it visible
 * and runs the animation from FadeInAndOutAnimationProvider, and hide clears that animation.
 */
package io.zalvaro.android.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import io.zalvaro.android.core.R
import io.zalvaro.android.core.databinding.ViewChangeServerLocationLoadingBinding
import io.zalvaro.android.core.utils.animation.FadeInAndOutAnimationProvider

class ChangeServerLocationLoadingView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private val binding: ViewChangeServerLocationLoadingBinding

  init {
    val view = LayoutInflater.from(context)
      .inflate(R.layout.view_change_server_location_loading, this, false)
      .also(this::addView)
    binding = ViewChangeServerLocationLoadingBinding.bind(view)
    // Starts GONE, so the view only appears once show is called.
    hide()
  }

  fun show() {
    visibility = View.VISIBLE
    startAnimation(
      FadeInAndOutAnimationProvider.provide(
        1f,
        0.2f,
        2000,
      )
    )
  }

  fun hide() {
    // Clears the animation started by show before going GONE, so each show starts a fresh one.
    clearAnimation()
    visibility = View.GONE
  }
}
