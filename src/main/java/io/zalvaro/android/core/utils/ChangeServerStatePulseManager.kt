package io.zalvaro.android.core.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Paint
import android.text.TextPaint
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener
import androidx.core.widget.TextViewCompat
import java.util.WeakHashMap
import kotlin.math.ceil

object ChangeServerStatePulseManager {
    private data class State(
        val animator: ValueAnimator,
        val originalTextSizePx: Float,
        val autoSizeCfg: AutoSizeCfg?
    )

    /** Minimal descriptor of auto-size mode (either uniform or preset). */
    private sealed interface AutoSizeCfg {
        data class Uniform(val minPx: Int, val maxPx: Int, val stepPx: Int): AutoSizeCfg
        data class Preset(val sizesPx: IntArray): AutoSizeCfg
    }

    /**
     * Weak keys let a TextView that is no longer used be collected along with its animator state.
     */
    private val states: WeakHashMap<TextView, State> = WeakHashMap()

    private val scheduled: WeakHashMap<TextView, Boolean> = WeakHashMap()

    // --- Public API ---

    /**
     * Start “fill-container” pulsing for the given TextView.
     * - Disables auto-sizing & single-lineize while pulsing.
     * - Animates in px (ignoring font scale) unless respectFontScale is set.
     * - Total duration = totalMs, each half = halfCycleMs (so one pulse = 2 * halfCycleMs).
     * - Starts at fromFractionOfMax * maxFittingSize, grows back to maxFittingSize, and repeats.
     */
    fun start(
        tv: TextView,
        totalMs: Long = 1500L,
        halfCycleMs: Long = 300L,
        fromFractionOfMax: Float = 0.8f,
        respectFontScale: Boolean = false
    ) {
        // A view not laid out yet has no height to fit, so the start is deferred to the next
        // pre-draw with the same arguments, and the view counts as scheduled meanwhile.
        if (tv.height == 0) {
            scheduled[tv] = true
            OneShotPreDrawListener.add(
                tv,
            ) {
                scheduled.remove(tv)
                start(tv, totalMs, halfCycleMs, fromFractionOfMax, respectFontScale)
            }
            return
        }
        // Cancel previous run (if any)
        cancel(tv)

        // --- Snapshot current config ---
        val autoSizeType = TextViewCompat.getAutoSizeTextType(tv)
        val autoSizeCfg = when (autoSizeType) {
            TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE -> null
            else -> {
                val presets = TextViewCompat.getAutoSizeTextAvailableSizes(tv)
                val step = TextViewCompat.getAutoSizeStepGranularity(tv)
                if (presets.isNotEmpty()) {
                    AutoSizeCfg.Preset(presets)
                } else {
                    val minPx = TextViewCompat.getAutoSizeMinTextSize(tv)
                    val maxPx = TextViewCompat.getAutoSizeMaxTextSize(tv)
                    // A uniform configuration with a zero step or bounds that do not rise is
                    // treated as none, so restore then falls back to the saved text size.
                    if (step > 0 && minPx > 0 && maxPx > minPx) AutoSizeCfg.Uniform(minPx, maxPx, step) else null
                }
            }
        }
        val originalSizePx = tv.textSize

        // Disable auto-size & single-lineize temporarily
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
        tv.isSingleLine = true
        tv.includeFontPadding = false

        // --- Compute the maximum font size (px) that fits the container height ---
        val availableHeightPx = (tv.height - tv.paddingTop - tv.paddingBottom).coerceAtLeast(1)
        val maxSizePx = findMaxTextSizeThatFitsHeightPx(tv, availableHeightPx)
        // With a max of 50px and the default 0.8 the pulse starts at 40px; it never drops below
        // 1px.
        val minSizePx = (maxSizePx * fromFractionOfMax).coerceAtLeast(1f)

        // --- Build animator: pulses min -> max -> min -> max ... ---
        val animator = if (!respectFontScale) {
            ValueAnimator.ofFloat(minSizePx, maxSizePx).apply {
                addUpdateListener { anim -> tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, anim.animatedValue as Float) }
            }
        } else {
            // Converting with scaledDensity keeps the sp animation at the same pixel sizes that
            // were fitted.
            val density = tv.resources.displayMetrics.scaledDensity
            val minSizeSp = minSizePx / density
            val maxSizeSp = maxSizePx / density
            ValueAnimator.ofFloat(minSizeSp, maxSizeSp).apply {
                addUpdateListener { anim -> tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, anim.animatedValue as Float) }
            }
        }

        animator.duration = halfCycleMs
        // Reverse every iteration so it goes min -> max -> min -> max ... for the whole totalMs
        animator.repeatMode = ValueAnimator.REVERSE
        // Each run lasts halfCycleMs and REVERSE flips direction, so totalMs / halfCycleMs runs
        // fill totalMs; with 1500 and 300 that is 5 runs (repeatCount 4), ending on max. A
        // halfCycleMs of zero throws here.
        animator.repeatCount = ((totalMs / halfCycleMs).toInt() - 1).coerceAtLeast(0)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) = restoreAndClear(tv)
            override fun onAnimationCancel(animation: Animator) = restoreAndClear(tv)
        })
        // Detaching cancels the pulse, which restores the text, and the listener then removes
        // itself so it runs once.
        tv.addOnAttachStateChangeListener(object: View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                cancel(tv)
                tv.removeOnAttachStateChangeListener(this)
            }
        })

        states.put(tv, State(animator, originalSizePx, autoSizeCfg))
        animator.start()
    }

    /** Cancel if running (restores immediately). */
    fun cancel(tv: TextView) {
        states[tv]?.animator?.cancel()
        // Clearing the flag means a deferred start still fires later, but isScheduledOrRunning
        // reports false until then.
        scheduled.remove(tv)
    }

    /** Whether this TextView is pulsing. */
    fun isRunning(tv: TextView): Boolean = states[tv]?.animator?.let { it.isRunning } == true

    fun isStarted(tv: TextView): Boolean = states[tv]?.animator?.let { it.isStarted } == true

    fun isScheduledOrRunning(tv: TextView): Boolean = scheduled[tv] == true || isRunning(tv)

    // --- Internals ---

    internal fun restoreAndClear(tv: TextView) {
        // Both end and cancel call this, and cancel is followed by end, so the second call finds
        // no state and returns early.
        val st = states.remove(tv) ?: return
        // Restore auto-size
        when (val cfg = st.autoSizeCfg) {
            is AutoSizeCfg.Uniform -> {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    tv,
                    cfg.minPx,
                    cfg.maxPx,
                    cfg.stepPx,
                    TypedValue.COMPLEX_UNIT_PX
                )
            }
            is AutoSizeCfg.Preset -> {
                TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(tv, cfg.sizesPx, TypedValue.COMPLEX_UNIT_PX)
            }
            // Auto-size was off, so the original text size is put back. In the auto-size branches
            // the restored configuration sets the size, and the single-line and font padding
            // changes are never undone.
            null -> {
                // Nothing to restore (was NONE); ensure text size is what it was
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, st.originalTextSizePx)
            }
        }
    }

    /**
     * Binary search the largest font size (px) so that the font metrics height
     * (descent - ascent) fits into [availableHeightPx].
     * Uses the TextView's paint metrics; includeFontPadding is set to false by the caller.
     */
    private fun findMaxTextSizeThatFitsHeightPx(tv: TextView, availableHeightPx: Int): Float {
        // A copy is sized during the search so the TextView's own paint keeps its size.
        val paint = TextPaint(tv.paint) // clone to avoid touching TextView paint
        var lo = 1f
        var hi = maxOf(tv.textSize, tv.resources.displayMetrics.scaledDensity * 20f)
        // Grow 'hi' while it still fits, up to 1000sp
        while (fits(paint, availableHeightPx, hi) && hi < tv.resources.displayMetrics.scaledDensity * 1000f) {
            // Each size that fits becomes the lower bound, so the binary search begins with lo
            // fitting and hi either too big or at the 1000sp cap.
            lo = hi
            hi *= 1.5f
        }
        // Binary search
        repeat(24) { // ~1e-7 precision; plenty for pixel-level fit
            val mid = (lo + hi) / 2f
            if (fits(paint, availableHeightPx, mid)) lo = mid else hi = mid
        }
        // lo is returned because only sizes that passed fits are stored there, apart from the
        // starting 1px.
        return lo
    }

    /**
     * Whether a text of the given text size can fit into availableHeightPx.
     * Uses FontMetrics (descent - ascent).
     */
    private fun fits(paint: TextPaint, availableHeightPx: Int, textSizePx: Float): Boolean {
        paint.textSize = textSizePx

        val fm: Paint.FontMetrics = paint.fontMetrics
        // Rounding the height up keeps a fractional overshoot from counting as a fit.
        val height = ceil((fm.descent - fm.ascent).toDouble()).toInt()
        return height <= availableHeightPx
    }

}
