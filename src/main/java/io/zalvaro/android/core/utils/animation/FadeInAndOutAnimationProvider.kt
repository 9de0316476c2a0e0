/*
 * Builds an alpha animation that pulses between two opacities without end, using the given
 * duration for each leg and easing in and out.
 */
package io.zalvaro.android.core.utils.animation

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

object FadeInAndOutAnimationProvider {

    fun provide(start: Float, end: Float, duration: Long): Animation {
        return AlphaAnimation(start, end).apply {
            this.duration = duration
            repeatCount = Animation.INFINITE
            // With INFINITE repeats, REVERSE plays every second pass from end back to start, so
            // provide(0.3f, 1f, 800) goes 0.3→1→0.3 at 800 ms per leg until cleared.
            repeatMode = Animation.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
        }
    }
}
