/*
 * Draws a white speech-bubble background with a triangular arrow on one side and lays out an
 * optional bold title above a message inside it. The view owns one BubbleDrawable as its
 * background. The setters for direction, arrow position, arrow size and corner radius write into
 * that drawable and invalidate. Only a direction change also recomputes padding and requests
 * layout. Padding reserves the arrow's thickness on the arrow side, matching how the drawable
 * shrinks its rounded body by the same amount on that side. Optional maximum width and height
 * replace the parent's measure specs with AT_MOST limits.
 */
package io.zalvaro.android.core.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import io.zalvaro.android.core.utils.getDp
import io.zalvaro.android.core.utils.getDpF

class TooltipBubbleView : LinearLayout {
    constructor(context: Context) : this(context, null)
    /**
     * The class has no primary constructor, so the property initializers declared below run right
     * after the super call and before this body. That is why title, message, basePad and bubble
     * are already set here.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        // Lets children draw into the padding area instead of being clipped to it.
        clipToPadding = false

        // Link arrow direction to padding so content doesn't cover the arrow
        applyPaddingForDirection(bubble.direction)

        // Background
        background = bubble

        // Shadow under bubble
        elevation = getDpF(6)

        // Title
        title.setTextColor(Color.BLACK)
        title.setTextSize(16f)
        title.typeface = Typeface.DEFAULT_BOLD
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        // Body
        message.setTextColor(0xFF222222.toInt())
        message.setTextSize(14f)
        addView(
            message,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                // Adds a small gap between the title and the message.
                topMargin = getDp(4)
            },
        )
    }

    private val title = TextView(context)
    private val message = TextView(context)

    /**
     * Inner spacing applied on all four sides before any arrow thickness is added.
     */
    private val basePad = getDp(12)
    private val bubble = BubbleDrawable()

    /**
     * Int.MAX_VALUE marks no cap; onMeasure checks for that exact value.
     */
    private var maxWidthPx = Int.MAX_VALUE
    private var maxHeightPx = Int.MAX_VALUE

    /** Caps the measured width; Int.MAX_VALUE means no cap. */
    fun setMaxWidthPx(value: Int) {
        maxWidthPx = value
        requestLayout()
    }

    /** Caps the measured height; Int.MAX_VALUE means no cap. */
    fun setMaxHeightPx(value: Int) {
        maxHeightPx = value
        requestLayout()
    }

    /**
     * A cap discards the parent's spec on that axis. With maxWidthPx 300 and a parent spec of
     * EXACTLY 500, children are measured against AT_MOST 300, so the view can end up narrower than
     * the parent asked.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wSpec = when {
            maxWidthPx != Int.MAX_VALUE -> MeasureSpec.makeMeasureSpec(maxWidthPx, MeasureSpec.AT_MOST)
            else -> widthMeasureSpec
        }
        val hSpec = when {
            maxHeightPx != Int.MAX_VALUE -> MeasureSpec.makeMeasureSpec(maxHeightPx, MeasureSpec.AT_MOST)
            else -> heightMeasureSpec
        }
        super.onMeasure(wSpec, hSpec)
    }

    fun setText(titleText: CharSequence?, messageText: CharSequence) {
        this.title.apply {
            // A null or empty title is set to GONE, so it takes no space and the message moves to
            // the top.
            visibility = if (titleText.isNullOrEmpty()) GONE else VISIBLE
            text = titleText
        }
        this.message.text = messageText
    }

    /**
     * Padding must follow the direction or content would sit over the arrow; requestLayout is
     * needed because the padding change resizes the content area.
     */
    fun setArrowDirection(dir: ArrowDirection) {
        bubble.direction = dir
        applyPaddingForDirection(dir)
        requestLayout()
        invalidate()
    }

    /**
     * The center is a coordinate in the drawable's bounds: x for TOP and BOTTOM arrows, y for
     * START and END. draw clamps it, so out-of-range values pin the arrow near a corner.
     */
    fun setArrowCenter(center: Float) {
        bubble.arrowCenter = center
        invalidate()
    }

    /**
     * Only the drawing changes; padding keeps the arrow height that was current when the direction
     * was last applied.
     */
    fun setArrowSize(widthPx: Int = getDp(18), heightPx: Int = getDp(10)) {
        bubble.arrowWidth = widthPx.toFloat()
        bubble.arrowHeight = heightPx.toFloat()
        invalidate()
    }

    fun setCornerRadius(radiusPx: Float) {
        bubble.corner = radiusPx
        invalidate()
    }

    // ---- exposed bubble metrics ----
    fun bubbleCorner(): Float = bubble.corner

    fun arrowWidthPx(): Float = bubble.arrowWidth

    fun arrowHeightPx(): Float = bubble.arrowHeight

    /**
     * With basePad 12 and arrowHeight 10 and direction BOTTOM, padding becomes 12 on start, top
     * and end and 22 on bottom.
     */
    private fun applyPaddingForDirection(dir: ArrowDirection) {
        // Add arrow thickness to the padding on the side that displays the arrow
        val a = bubble.arrowHeight.toInt() // thickness of the arrow
        val start = basePad + if (dir == ArrowDirection.START) a else 0
        val end = basePad + if (dir == ArrowDirection.END) a else 0
        val top = basePad + if (dir == ArrowDirection.TOP) a else 0
        val bottom = basePad + if (dir == ArrowDirection.BOTTOM) a else 0
        setPaddingRelative(start, top, end, bottom)
    }

    enum class ArrowDirection { TOP, BOTTOM, START, END }

    /**
     * Fills one path, made of a rounded body rectangle plus an arrow triangle, with a single
     * anti-aliased paint; alpha and color filter go straight to that paint.
     */
    private class BubbleDrawable : Drawable() {
        var direction: ArrowDirection = ArrowDirection.BOTTOM
        /**
         * Read only in draw, where it is clamped, and taken in the same coordinate space as
         * bounds.
         */
        var arrowCenter: Float = 0f
        var corner: Float = getDpF(12)
        var arrowWidth: Float = getDpF(18)
        var arrowHeight: Float = getDpF(10)

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
        private val path = Path()

        override fun draw(canvas: Canvas) {
            val b = RectF(bounds)
            // rewind clears the path while keeping its storage, so each draw rebuilds it without
            // allocating a new Path.
            path.rewind()

            // Rounded rect that shrinks for arrow thickness on its side
            val left = b.left + (if (direction == ArrowDirection.START) arrowHeight else 0f)
            // Shrinks the body on the arrow side only, so body and arrow together fit inside the
            // bounds. With bounds height 100 and arrowHeight 10 on BOTTOM, the body ends at 90 and
            // the tip reaches 100.
            val right = b.right - (if (direction == ArrowDirection.END) arrowHeight else 0f)
            val top = b.top + (if (direction == ArrowDirection.TOP) arrowHeight else 0f)
            val bottom = b.bottom - (if (direction == ArrowDirection.BOTTOM) arrowHeight else 0f)
            val body = RectF(left, top, right, bottom)

            path.addRoundRect(body, corner, corner, Path.Direction.CW)

            when (direction) {
                ArrowDirection.TOP, ArrowDirection.BOTTOM -> {
                    // Clamping keeps the arrow base on the straight part of the edge, away from
                    // the rounded corners.
                    val cx = arrowCenter.coerceIn(
                        body.left + corner,
                        body.right - corner,
                    )
                    val half = arrowWidth / 2f
                    val y = if (direction == ArrowDirection.TOP) {
                        body.top
                    } else {
                        body.bottom
                    }
                    val tip = if (direction == ArrowDirection.TOP) {
                        body.top - arrowHeight
                    } else {
                        body.bottom + arrowHeight
                    }
                    // The base ends are clamped too, so near a corner the base narrows. With body
                    // 0 to 200, corner 12, arrowWidth 18 and arrowCenter 5, cx becomes 12, x1
                    // becomes 12 instead of 3 and x2 is 21, giving a base 9 wide.
                    val x1 = (cx - half).coerceIn(
                        body.left + corner,
                        body.right - corner,
                    )
                    val x2 = (cx + half).coerceIn(
                        body.left + corner,
                        body.right - corner,
                    )
                    path.moveTo(x1, y)
                    // The control point lies on the same line as both ends, so this segment is a
                    // straight base edge along the body.
                    path.quadTo(cx, y, x2, y)
                    path.lineTo(cx, tip) // vertical tip
                    path.close()
                }

                ArrowDirection.START, ArrowDirection.END -> {
                    // The same clamping as the vertical case, applied along the y axis for side
                    // arrows.
                    val cy = arrowCenter.coerceIn(
                        body.top + corner,
                        body.bottom - corner,
                    )
                    val half = arrowWidth / 2f
                    val x = if (direction == ArrowDirection.START) body.left else body.right
                    val tip = if (direction == ArrowDirection.START) {
                        body.left - arrowHeight
                    } else {
                        body.right + arrowHeight
                    }
                    val y1 = (cy - half).coerceIn(
                        body.top + corner,
                        body.bottom - corner,
                    )
                    val y2 = (cy + half).coerceIn(
                        body.top + corner,
                        body.bottom - corner,
                    )
                    path.moveTo(x, y1)
                    path.quadTo(x, cy, x, y2)
                    path.lineTo(tip, cy) // horizontal tip
                    path.close()
                }
            }
            // The body and the arrow are separate contours in one path, filled together by this
            // single call.
            canvas.drawPath(path, paint)
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }
        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }
        /**
         * Reported as translucent because pixels outside the body and arrow stay transparent and
         * the paint's alpha can be lowered.
         */
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
