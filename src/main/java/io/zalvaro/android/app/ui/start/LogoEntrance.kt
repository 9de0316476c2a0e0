/*
 * Fades a splash-screen snapshot off a LogoLoadingView. The running animator is kept in the view's
 * tag under R.id.start_progress, so a later call or cancelLogoEntrance can find and stop it.
 */
package io.zalvaro.android.app.ui.start

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

import io.zalvaro.android.app.R
import io.zalvaro.android.core.views.LogoLoadingView

private const val LOGO_ENTRANCE_DURATION = 400L

/**
 * Lays the splash snapshot over the loader and fades it out, so the splash logo gives way to the
 * loader's logo. onEnd runs when the fade has finished, not when it is cancelled.
 */
internal fun LogoLoadingView.animateLogoFromSplash(snapshot: Bitmap, onEnd: () -> Unit) {
    // Starting again cancels any earlier entrance, whose onEnd then does not run.
    cancelLogoEntrance()
    val splash = BitmapDrawable(resources, snapshot)
    foreground = splash
    // Alpha runs from 255 to 0 over 400 ms, reaching about 128 at the halfway point.
    val animator = ValueAnimator.ofInt(255, 0).setDuration(LOGO_ENTRANCE_DURATION)
    animator.addUpdateListener { splash.alpha = it.animatedValue as Int }
    animator.addListener(object : AnimatorListenerAdapter() {
        private var cancelled = false

        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
        }

        override fun onAnimationEnd(animation: Animator) {
            // A cancel also ends in onAnimationEnd, so this cleanup runs in both cases. Only the
            // onEnd call depends on the flag.
            foreground = null
            setTag(R.id.start_progress, null)
            if (!cancelled) onEnd()
        }
    })
    setTag(R.id.start_progress, animator)
    animator.start()
}

/**
 * Stops a running logo entrance without calling its onEnd.
 */
internal fun LogoLoadingView.cancelLogoEntrance() {
    (getTag(R.id.start_progress) as? Animator)?.cancel()
}
