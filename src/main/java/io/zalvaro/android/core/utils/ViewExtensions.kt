package io.zalvaro.android.core.utils

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

private const val DEFAULT_ANIMATION_DURATION = 300L
private const val SLIDE_DISTANCE_DP = 20f

/**
 * dp to px; the same as Int.dp, for callers that write getDp(16) or 16.getDp().
 */
@JvmName("getDpOf")
fun getDp(value: Int): Int = value.dp
fun getDp(value: Float): Int = value.dp.toInt()
fun Int.getDp(): Int = dp

@JvmName("getDpFOf")
fun getDpF(value: Int): Float = value.toFloat().dp
fun Int.getDpF(): Float = toFloat().dp

/**
 * sp to px.
 */
fun getSp(value: Int): Float = value.toFloat().sp
fun Int.getSp(): Int = sp

/**
 * Adds the status and navigation bar sizes to the view's own padding, so edge-to-edge content is
 * not drawn under the system bars. The padding from the layout is kept and the bars are added to
 * it on every insets pass, not accumulated.
 */
fun View.applySystemBarInsetsAsPadding() {
    val startLeft = paddingLeft
    val startTop = paddingTop
    val startRight = paddingRight
    val startBottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(
            startLeft + bars.left,
            startTop + bars.top,
            startRight + bars.right,
            startBottom + bars.bottom
        )
        insets
    }
    ViewCompat.requestApplyInsets(this)
}

@JvmName("applySystemBarInsetsAsPaddingOf")
fun applySystemBarInsetsAsPadding(view: View) = view.applySystemBarInsetsAsPadding()

/**
 * The dark vertical gradient behind the app's screens.
 */
fun createPaperBackgroundGradient(): GradientDrawable =
    GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(Color.parseColor("#FF2A2A30"), Color.parseColor("#FF121212"))
    )

/**
 * Fades the view in from where it is: a hidden view starts transparent.
 */
fun View.visibleAnimation(duration: Long = DEFAULT_ANIMATION_DURATION) {
    animate().cancel()
    if (visibility != View.VISIBLE) {
        alpha = 0f
        visible()
    }
    animate().alpha(1f).setDuration(duration).start()
}

@JvmName("visibleAnimationOf")
fun visibleAnimation(view: View, duration: Long) = view.visibleAnimation(duration)

/**
 * Fades the view out, then makes it GONE and restores its alpha, so a later visible() shows it
 * whole. A hidden view is left as it is.
 */
fun View.goneAnimation(duration: Long = DEFAULT_ANIMATION_DURATION) {
    if (visibility != View.VISIBLE) return
    animate().cancel()
    animate().alpha(0f).setDuration(duration).withEndAction {
        gone()
        alpha = 1f
    }.start()
}

/**
 * Slides the view in from the left while fading it in; a view already shown stays in place.
 */
fun View.slideAndFadeIn(duration: Long) {
    animate().cancel()
    if (visibility != View.VISIBLE) {
        alpha = 0f
        translationX = -SLIDE_DISTANCE_DP.dp
        visible()
    }
    animate().alpha(1f).translationX(0f).setDuration(duration).start()
}

/**
 * Slides the view out to the left while fading it, then makes it INVISIBLE (it keeps its space).
 */
fun View.slideAndFadeOutToLeftToInvisible(duration: Long) {
    if (visibility != View.VISIBLE) return
    animate().cancel()
    animate().alpha(0f).translationX(-SLIDE_DISTANCE_DP.dp).setDuration(duration).withEndAction {
        invisible()
    }.start()
}

/**
 * Animates the top margin from its current value to marginTop (px). Views without margin params
 * are left unchanged.
 */
fun View.animateMarginTop(marginTop: Int, duration: Long) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    ValueAnimator.ofInt(params.topMargin, marginTop).apply {
        this.duration = duration
        addUpdateListener { setMargins(top = it.animatedValue as Int) }
        start()
    }
}
