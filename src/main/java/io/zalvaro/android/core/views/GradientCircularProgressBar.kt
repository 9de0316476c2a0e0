/*
 * Draws a 270-degree ring arc, a solid track with a gradient stroke on top, and spins it while
 * isSpinning is true. The isSpinning setter starts or stops a ValueAnimator whose updates set
 * rotationAngle and invalidate. The attach, detach and window-visibility callbacks stop the
 * animator or restart it. onSizeChanged builds the arc bounds and the shader, and onDraw rotates
 * the canvas before drawing both arcs.
 */
package io.zalvaro.android.core.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import io.zalvaro.android.core.R

import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class GradientCircularProgressBar @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

  /**
   * Setting true while the animator runs does nothing, because startAnimator checks isRunning.
   */
  var isSpinning: Boolean = false
    set(value) {
      field = value
      if (field) {
        startAnimator()
      } else {
        stopAnimator()
      }
    }

  private var rotationAngle = 0f
  private var animator: ValueAnimator? = null
  private val density = resources.displayMetrics.density
  private var strokeWidthPx = 8f * density
  private val arcRect = RectF()
  private val startAngle = 135f
  private val sweepAngle = 270f
  private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    strokeCap = Paint.Cap.ROUND
    color = Color.parseColor("#4D4D59")
  }
  private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    strokeCap = Paint.Cap.ROUND
  }

  // questo e` l'attributo in dp
  var strokeWidthDp: Float = 8f
    set(value) {
      field = value
      strokeWidthPx = field * density
      bgPaint.strokeWidth = strokeWidthPx
      progressPaint.strokeWidth = strokeWidthPx
      requestLayout()
      invalidate()
    }

  init {
    val a = context.obtainStyledAttributes(
      attrs,
      R.styleable.GradientCircularProgressBar,
      0,
      0
    )
    // Assigning through the setter is what first gives both paints a stroke width, since the
    // property initializer skips the setter. The attribute falls back to 8 when it is absent.
    strokeWidthDp = a.getFloat(R.styleable.GradientCircularProgressBar_strokeWidthDp, strokeWidthDp)
    a.recycle()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (isSpinning) startAnimator()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    stopAnimator()
  }

  override fun onWindowVisibilityChanged(visibility: Int) {
    super.onWindowVisibilityChanged(visibility)
    if (visibility == VISIBLE) {
      if (isSpinning) startAnimator()
    } else {
      stopAnimator()
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // The arc is inset by half the stroke so the stroke, centred on the arc path, stays inside the
    // view.
    val half = strokeWidthPx / 2f
    arcRect.set(
      half,
      half,
      w.toFloat() - half,
      h.toFloat() - half
    )
    // The gradient runs straight between the arc's two ends, with angles going clockwise from 3
    // o'clock. For a 200x200 view with a 16px stroke (radius 92), the start at 135° is about
    // (34.9, 165.1) and the end at 405° is about (165.1, 165.1), which makes a left-to-right
    // gradient.
    val cx = w / 2f
    val cy = h / 2f
    val radius = (min(w, h) / 2f) - half
    val startPt = polarToPoint(cx, cy, radius, startAngle)
    val endPt = polarToPoint(cx, cy, radius, startAngle + sweepAngle)
    val shader = LinearGradient(
      startPt.x,
      startPt.y,
      endPt.x,
      endPt.y,
      intArrayOf(Color.parseColor("#4D4D59"), Color.parseColor("#BBFF72")),
      null,
      Shader.TileMode.CLAMP
    )
    progressPaint.shader = shader
  }

  private fun polarToPoint(cx: Float, cy: Float, r: Float, angleDeg: Float): PointF {
    val rad = Math.toRadians(angleDeg.toDouble())
    val x = (cx + r * cos(rad)).toFloat()
    val y = (cy + r * sin(rad)).toFloat()
    return PointF(x, y)
  }

  private fun startAnimator() {
    // Prevents stacking a second animator when several callbacks start it.
    if (animator?.isRunning == true) return
    // Linear 0 to 360 over 1200 ms, so at 300 ms the ring has turned 90°.
    animator = ValueAnimator.ofFloat(0f, 360f).apply {
      duration = 1200
      repeatCount = ValueAnimator.INFINITE
      interpolator = LinearInterpolator()
      addUpdateListener {
        rotationAngle = it.animatedValue as Float
        invalidate()
      }
      start()
    }
  }

  private fun stopAnimator() {
    animator?.cancel()
    animator = null
    rotationAngle = 0f
    invalidate()
  }

  override fun onDraw(canvas: Canvas) {
    canvas.save()
    // Rotating around the centre turns both arcs together, so the ring's gap moves with them.
    canvas.rotate(rotationAngle, width / 2f, height / 2f)
    canvas.drawArc(arcRect, startAngle, sweepAngle, false, bgPaint)
    canvas.drawArc(arcRect, startAngle, sweepAngle, false, progressPaint)
    canvas.restore()
  }

}
