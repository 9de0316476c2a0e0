package io.zalvaro.android.core.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout

import io.zalvaro.android.core.utils.getDp
import io.zalvaro.android.core.utils.getDpF
import android.content.res.Resources

internal val Int.dpF: Float
  get() {
    // Uses the system display density rather than a view's context, so no Context is needed.
    return (this * Resources.getSystem().displayMetrics.density)
  }

/**
 * CoachmarkOverlayView
 *
 * A full-screen overlay that:
 *  - Dims the background (scrim) and cuts out a "hole" exactly over a target view.
 *  - Draws a rounded-rect or circular hole.
 *  - Hosts a tooltip (e.g., BubbleTooltipView) positioned relative to that hole.
 *  - (Optionally) allows pass-through clicks inside the hole to the target underneath.
 *
 * Usage:
 *   coachmark.show(TargetConfig(target = button), bubbleTooltip)
 */
class CoachmarkOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class HoleShape { ROUND_RECT, CIRCLE }

    enum class Side {AUTO, ABOVE, BELOW, START, END }

    // ---- Paints ----
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xAA000000.toInt() // default scrim (#AA000000)
    }

    // Clear/erase paint for cutout "hole". Using PorterDuff.CLEAR ensures
    // the hole doesn't leave any residual pixels.
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    // ---- State ----
    private var tooltip: View? = null

    // Computed each draw/layout pass for the current hole in overlay coords
    private val holeRect = RectF()
    private val tmpRect = Rect()
    private val holePath = Path()



    // Listeners that keep the hole and tooltip in sync with the target
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    private var attachedToWindow = false


    init {
        // A FrameLayout skips onDraw by default; the scrim and hole are drawn only with this set.
        setWillNotDraw(false)
        // Hardware layer for the PorterDuff.CLEAR cutout.
        setLayerType(LAYER_TYPE_HARDWARE, null)
        // Block background interactions when the overlay is up
        isClickable = true
    }

    private var lastAppliedWidthStart: Int = -1
    private var lastSideApplied: Side? = null
    private var forwardingToTarget = false


    data class PositionSpec(
        val side: Side = Side.AUTO,                 // AUTO: picks a side based on available space
        val gapPx: Int = 8.getDp(),          // distance from hole edge
        val anchorX: Float = 0.5f,
        val anchorY: Float = 0.0f,
        val dx: Int = 0,
        val dy: Int = 0,
        val maxWidthPx: Int? = null,
        val maxHeightPx: Int? = null
    )

    data class TargetConfig(
        val target: View,
        val paddingPx: Int = 8.getDp(),
        val shape: HoleShape = HoleShape.ROUND_RECT,
        val cornerRadiusPx: Float = 16.getDpF(),
        val passThroughClicks: Boolean = false,
        val scrimColor: Int = 0xAA000000.toInt(),
        val position: PositionSpec = PositionSpec(),
        val side: Side = Side.AUTO,
        val gapPx: Int = 8.getDp()
    )

    private var config: TargetConfig? = null

    // Public API
    fun show(
        config: TargetConfig,
        content: View
    ) {
        this.config = config

        // replace any previous tooltip
        tooltip?.let { removeView(it) }
        tooltip = content

        val lp = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        addView(tooltip, lp)

        // The scrim color is applied to the shared paint on every show, so each target config can
        // use its own dim level.
        bgPaint.color = config.scrimColor
        requestLayout()
        invalidate()
        ensureListeners(config.target)

        val fade = AlphaAnimation(0f, 1f).apply { duration = 150 }
        startAnimation(fade)
    }

    fun show(
        config: TargetConfig,
        tooltip: BubbleTooltipView
    ) = show(config, tooltip as View)


    /** Removes the tooltip and, optionally, the overlay from its parent */
    fun hide(removeFromParent: Boolean = true) {
        // Listeners are cleared while config still points at the target, before it is set to null
        // below.
        clearListeners()
        tooltip?.let { removeView(it) }
        tooltip = null
        config = null
        if (removeFromParent) (parent as? ViewGroup)?.removeView(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachedToWindow = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attachedToWindow = false
        clearListeners()
    }

    private fun ensureListeners(target: View) {
        clearListeners()
        // Re-draw when the target's layout changes
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            if (attachedToWindow) invalidate()
        }
        // Also update hole and tooltip before every draw
        preDrawListener = ViewTreeObserver.OnPreDrawListener {
            // Returning false cancels the pending draw pass while the overlay is detached.
            if (!attachedToWindow) return@OnPreDrawListener false
            updateHoleRect(target)
            positionTooltip()
            true
        }
        // The layout listener goes on the target's observer and the pre-draw listener on the
        // overlay's; clearListeners removes them from those same two observers.
        target.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    private fun clearListeners() {
        // This reads config, so it must run before config is replaced or nulled; show sets the new
        // config first, so the old target's listener is removed through the new target's observer.
        config?.target?.viewTreeObserver?.let { vto ->
            globalLayoutListener?.let { vto.removeOnGlobalLayoutListener(it) }
        }
        viewTreeObserver?.let { vto ->
            preDrawListener?.let { vto.removeOnPreDrawListener(it) }
        }
        globalLayoutListener = null
        preDrawListener = null
    }

    override fun onDraw(canvas: Canvas) {
        val cfg = config ?: return

        updateHoleRect(cfg.target)

        // The scrim and the CLEAR cutout are drawn into a separate layer so CLEAR erases only the
        // scrim pixels, not whatever the parent already drew underneath.
        val layerCount = canvas.saveLayer(null, null)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), bgPaint)

        holePath.rewind()
        when (cfg.shape) {
            HoleShape.CIRCLE -> {
                // The circle uses the larger side as its diameter, so for a 100x40 hole the radius
                // is 50 and the circle spills past the shorter edges.
                val r = maxOf(holeRect.width(), holeRect.height()) / 2f
                canvas.drawCircle(holeRect.centerX(), holeRect.centerY(), r, clearPaint)
            }
            HoleShape.ROUND_RECT -> {
                holePath.addRoundRect(holeRect, cfg.cornerRadiusPx, cfg.cornerRadiusPx, Path.Direction.CW)
                canvas.drawPath(holePath, clearPaint)
            }
        }

        canvas.restoreToCount(layerCount)
        positionTooltip()
    }

    private fun updateHoleRect(target: View) {
        // A detached target keeps the previous holeRect rather than resetting it.
        if (!target.isAttachedToWindow) return
        // The global visible rect is clipped to what is on screen, so a partly scrolled-off target
        // gets a hole only over its visible part.
        target.getGlobalVisibleRect(tmpRect)
        val loc = IntArray(2)
        getLocationInWindow(loc)

        // Window-relative target bounds minus the overlay's own window position give overlay
        // coordinates; the config padding grows every edge, e.g. 8dp on each side.
        holeRect.set(
            (tmpRect.left - loc[0] - (config?.paddingPx ?: 0)).toFloat(),
            (tmpRect.top - loc[1] - (config?.paddingPx ?: 0)).toFloat(),
            (tmpRect.right - loc[0] + (config?.paddingPx ?: 0)).toFloat(),
            (tmpRect.bottom - loc[1] + (config?.paddingPx ?: 0)).toFloat()
        )
    }

    /**
     * A non-AUTO side is returned unchanged; for AUTO the order of preference is above, below,
     * end, start, and below again when nothing fits.
     */
    private fun resolveSideForContent(requested: Side, content: View, gap: Float): Side {
        if (requested != Side.AUTO) return requested

        // Prefer vertical (ABOVE/BELOW). If neither fits, pick horizontal (END/START).
        // Measure content with loose constraints.
        content.measure(
            MeasureSpec.makeMeasureSpec(width - 32.getDp(), MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(height - 32.getDp(), MeasureSpec.AT_MOST)
        )
        val cw = content.measuredWidth.toFloat()
        val ch = content.measuredHeight.toFloat()

        val spaceAbove = holeRect.top - gap - ch
        val fitsAbove = spaceAbove >= paddingTop

        val fitsBelow = (holeRect.bottom + gap + ch) <= (height - paddingBottom)

        if (fitsAbove) return Side.ABOVE
        if (fitsBelow) return Side.BELOW

        // Horizontal fallback
        val spaceStart = holeRect.left - gap - cw
        val fitsEnd = (holeRect.right + gap + cw) <= (width - paddingRight)
        val fitsStart = spaceStart >= paddingLeft

        return when {
            fitsEnd -> Side.END
            fitsStart -> Side.START
            else -> Side.BELOW // final fallback
        }
    }

    /**
     * When max is below min, the value is pinned to min instead of coerceIn throwing.
     */
    private fun Float.safeClamp(min: Float, max: Float): Float =
        this.coerceIn(min, if (max < min) min else max)


    /**
     * Position the tooltip on the config's side of the hole (the position spec's side when that is
     * AUTO, resolved by the space around the hole): left of it for START, right of it for END,
     * above or below it, centered horizontally, for ABOVE and BELOW
     */
    private fun positionTooltip() {
        val tt = tooltip ?: return
        val cfg = config ?: return
        if (width <= 0 || height <= 0) return

        updateHoleRect(cfg.target)

        val gap = cfg.position.gapPx.toFloat()
        val m = 8.getDp() // small margin inside overlay
        val side = resolveSideForContent(if (cfg.side == Side.AUTO) cfg.position.side else cfg.side, tt, gap)

        // --- LEFT side placement (fixed width to hole start) ---
        if (side == Side.START) {
            // Compute an available width from the left margin to just before the hole, minus a gap
            val available = (holeRect.left - gap - m).toInt().coerceAtLeast(1)

            // Apply width once when it changes
            if (available != lastAppliedWidthStart || lastSideApplied != Side.START) {
                val flpMeasure = (tt.layoutParams as LayoutParams)
                flpMeasure.width = available
                flpMeasure.height = LayoutParams.WRAP_CONTENT
                tt.layoutParams = flpMeasure
                lastAppliedWidthStart = available
                lastSideApplied = Side.START
                // Let it know size might change; next layout/measure pass will adjust
                tt.requestLayout()
            }

            // Measure with that fixed width so height wraps properly
            tt.measure(
                MeasureSpec.makeMeasureSpec(lastAppliedWidthStart, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
            )

            val tw = tt.measuredWidth.toFloat()
            val th = tt.measuredHeight.toFloat()

            // Place it to the left of the hole, slightly above the hole's vertical center
            val targetX = holeRect.left - gap - tw
            val targetY = holeRect.centerY() - 16.getDp()

            tt.x = targetX.safeClamp(m.toFloat(), width - tw - m)
            // The bottom bound keeps two margins plus 40dp clear below the tooltip; safeClamp
            // falls back to the top margin when the tooltip is too tall to fit.
            tt.y = targetY.safeClamp(m.toFloat(), height - th - m * 2 - 40.getDp())
            return
        }

        // --- Placement above, below or right of the hole ---
        // If we previously applied a fixed START width, relax it when not used.
        if (lastSideApplied == Side.START) {
            val flp = (tt.layoutParams as LayoutParams)
            flp.width = LayoutParams.WRAP_CONTENT
            tt.layoutParams = flp
            tt.requestLayout()
            lastAppliedWidthStart = -1
            lastSideApplied = null
        }

        tt.measure(
            MeasureSpec.makeMeasureSpec(this.width, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(this.height, MeasureSpec.AT_MOST)
        )

        val tw = tt.measuredWidth.toFloat()
        val th = tt.measuredHeight.toFloat()

        var tx = if (side == Side.END) holeRect.right + gap else holeRect.centerX() - (tw / 2f)
        var ty = when (side) {
            Side.ABOVE -> holeRect.top - gap - th
            Side.END -> holeRect.centerY() - (th / 2f)
            else -> holeRect.bottom + gap
        }

        // coerceIn throws if the tooltip is wider or taller than the overlay, since the upper
        // bound then falls below zero.
        tx = tx.coerceIn(0f, width - tw)
        ty = ty.coerceIn(0f, height - th)

        tt.x = tx
        tt.y = ty
    }


    // Intercept touches on the overlay:
    // If passThroughClicks == true and a down event lands inside the hole,
    // forward that gesture to the target view underneath.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val cfg = config
        val tt = tooltip
        // Pass-through needs both a config and a tooltip; with no tooltip shown, every touch goes
        // to the overlay, which is clickable and swallows it.
        if (cfg?.passThroughClicks == true && tt != null) {
            if (ev.actionMasked == MotionEvent.ACTION_DOWN) forwardingToTarget = holeRect.contains(ev.x, ev.y)
            // If the gesture started inside the hole, deliver it to target
            if (forwardingToTarget) {
                // Convert raw screen coords to the target's local coords
                val t = cfg.target
                val targetLoc = IntArray(2)
                t.getLocationOnScreen(targetLoc) // absolute screen coords of target
                // Build a copy of the event shifted into target's coordinates
                val e = MotionEvent.obtain(ev).apply {
                    setLocation(
                        (ev.rawX - targetLoc[0]),
                        (ev.rawY - targetLoc[1])
                    )
                }
                // Every event of a gesture that began inside the hole is forwarded to the target.
                val handled = t.dispatchTouchEvent(e)
                e.recycle()
                if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
                    forwardingToTarget = false
                }
                return handled
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
