/*
 * Shows a tooltip bubble with an optional title, an optional description and an arrow that bind
 * pins to the bubble container in one of two positions. The layout is inflated once in init. bind
 * can be called again with another direction because it first resets the arrow's constraints,
 * margins and rotation.
 */
package io.zalvaro.android.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

import io.zalvaro.android.core.R
import io.zalvaro.android.core.databinding.ViewBubbleTooltipBinding
import io.zalvaro.android.core.utils.dp

class BubbleTooltipView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private val binding: ViewBubbleTooltipBinding

  init {
    // Inflated without attaching and then added by hand, so the returned view is the layout's own
    // root, which the binding is built on.
    val view = LayoutInflater.from(context)
      .inflate(R.layout.view_bubble_tooltip, this, false)
      .also(this::addView)

    binding = ViewBubbleTooltipBinding.bind(view)
  }

  fun bind(
    title: String?,
    description: String?,
    arrowDirection: ArrowDirection,
  ) {
    // A null or empty title makes the view GONE, and the description below follows the same rule.
    binding.bubbleTooltipTitle.also {
      it.text = title
      it.visibility = if (title.isNullOrEmpty()) GONE else VISIBLE
    }
    binding.bubbleTooltipDescription.also {
      it.text = description
      it.visibility = if (description.isNullOrEmpty()) GONE else VISIBLE
    }
    val container = binding.bubbleTooltipBubbleContainer
    binding.bubbleTooltipArrow.updateLayoutParams<LayoutParams> {
      // Every anchor and margin is cleared first so a later bind with another direction does not
      // keep constraints from the previous one.
      startToStart = LayoutParams.UNSET
      startToEnd = LayoutParams.UNSET
      endToEnd = LayoutParams.UNSET
      endToStart = LayoutParams.UNSET
      bottomToTop = LayoutParams.UNSET
      bottomToBottom = LayoutParams.UNSET
      topToBottom = LayoutParams.UNSET
      topToTop = LayoutParams.UNSET
      marginStart = 0
      marginEnd = 0
      topMargin = 0
      bottomMargin = 0
      binding.bubbleTooltipArrow.rotation = 0f
      when (arrowDirection) {
        ArrowDirection.TOP_CENTER -> {
          width = 40.dp
          height = 21.dp
          startToStart = container.id
          endToEnd = container.id
          bottomToTop = container.id
          // The negative margin pulls the arrow 7dp into the bubble so the two overlap.
          bottomMargin = (-7).dp
          binding.bubbleTooltipArrow.rotation = 0f
        }
        ArrowDirection.END_TOP -> {
          width = 21.dp
          height = 21.dp
          topToTop = container.id
          startToEnd = container.id
          marginStart = (-12).dp
          topMargin = (-6).dp
          binding.bubbleTooltipArrow.rotation = 64f
        }
      }
    }
  }

  enum class ArrowDirection {
    TOP_CENTER,
    END_TOP
  }

}
