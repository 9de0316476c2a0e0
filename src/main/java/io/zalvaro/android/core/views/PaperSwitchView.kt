package io.zalvaro.android.core.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import io.zalvaro.android.core.R

/**
 * On/off switch drawn as a rounded track with a round thumb, placed at the end of the view. A tap
 * flips it and reports the new state to the listener; setChecked does not report.
 */
class PaperSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val trackWidth = 52f * density
    private val trackHeight = 32f * density
    private val thumbInset = 3f * density

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val trackRect = RectF()
    private val onColor = ContextCompat.getColor(context, R.color.paper_green)
    private val offColor = ContextCompat.getColor(context, R.color.paper_dark_gray)

    private var isChecked = false
    /** 0 is the off position, 1 the on position. */
    private var thumbPosition = 0f
    private var animator: ValueAnimator? = null
    private var listener: ((Boolean) -> Unit)? = null

    init {
        isClickable = true
        setOnClickListener {
            setChecked(!isChecked, true)
            listener?.invoke(isChecked)
        }
    }

    fun setOnCheckedChangeListener(listener: ((Boolean) -> Unit)?) {
        this.listener = listener
    }

    fun setChecked(checked: Boolean, animate: Boolean) {
        animator?.cancel()
        isChecked = checked
        val target = if (checked) 1f else 0f
        if (animate && isAttachedToWindow) {
            animator = ValueAnimator.ofFloat(thumbPosition, target).apply {
                duration = 200
                addUpdateListener {
                    thumbPosition = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        } else {
            thumbPosition = target
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize((trackWidth + paddingLeft + paddingRight).toInt(), widthMeasureSpec),
            resolveSize((trackHeight + paddingTop + paddingBottom).toInt(), heightMeasureSpec),
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
        animator = null
    }

    override fun onDraw(canvas: Canvas) {
        val isRtl = layoutDirection == LAYOUT_DIRECTION_RTL
        val left = if (isRtl) paddingLeft.toFloat() else width - paddingRight - trackWidth
        val top = (height - trackHeight) / 2f
        trackRect.set(left, top, left + trackWidth, top + trackHeight)

        trackPaint.color = if (thumbPosition >= 0.5f) onColor else offColor
        val radius = trackHeight / 2f
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint)

        // In right-to-left layouts the on position is on the left.
        val position = if (isRtl) 1f - thumbPosition else thumbPosition
        val thumbRadius = radius - thumbInset
        val travel = trackWidth - trackHeight
        val cx = trackRect.left + radius + travel * position
        canvas.drawCircle(cx, trackRect.centerY(), thumbRadius, thumbPaint)
    }
}
