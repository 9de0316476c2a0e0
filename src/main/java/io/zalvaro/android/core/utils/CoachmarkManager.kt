package io.zalvaro.android.core.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import io.zalvaro.android.core.views.BubbleTooltipView
import io.zalvaro.android.core.views.CoachmarkOverlayView
import io.zalvaro.android.core.views.dpF

/**
 * Simple coachmark/tour manager that shows a dimmed overlay with a spotlight hole,
 * an optional bubble message, and advances to the next step on tap.
 *
 * Usage:
 *  - Call start(steps) to begin the sequential tour.
 *  - Call finish() manually if you need to end it earlier.
 */
class CoachmarkManager(
    private val activity: Activity,
    private val onFinishAction: () -> Unit
) {
    private var overlay: CoachmarkOverlayView? = null
    private var steps: List<Step> = emptyList()
    /**
     * -1 means no step is shown yet; next() increments before reading, so the first step shown is
     * index 0.
     */
    private var index: Int = -1

    /**
     * Launches tour with sequential steps.
     * Call finish() to exit tour.
     */
    fun start(steps: List<Step>) {
        // An empty list returns without attaching the overlay, so onFinishAction is not invoked.
        if (steps.isEmpty()) return

        this.steps = steps
        // Reset so that calling start() again always begins from the first of the new steps.
        index = -1

        // Attach overlay once and keep it alive for the whole tour
        if (overlay == null) {
            // Built with the application context rather than the activity.
            val ov = CoachmarkOverlayView(activity.applicationContext)
            overlay = ov
            // The overlay is added to the window's decor view at full size, so it covers the whole
            // window.
            activity.window.decorView.let { decor ->
                (decor as ViewGroup).addView(ov, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }

        // Immediately move to the first step
        next()
    }

    /**
     * Stops the tour, hides the overlay, and clears internal state.
     * Invokes the finish action only when [isStepsEnded] is true.
     */
    fun finish(isStepsEnded: Boolean = false) {
        overlay?.hide()
        // Cleared so that a later start() attaches a new overlay.
        overlay = null
        steps = emptyList()
        index = -1

        // Only running past the last step passes true; a manual finish() defaults to false and
        // skips onFinishAction.
        if (isStepsEnded) {
            onFinishAction()
        }
    }

    /**
     * Advances to the next step. If none remain, finishes the tour.
     */
    fun next() {
        index += 1

        // Moving past the last step ends the tour as completed, which fires onFinishAction.
        if (index !in steps.indices) return finish(true)
        val s = steps[index]
        val title = s.title
        val msg = s.description
        val target = s.target

        // render bubble
        val bubble = BubbleTooltipView(activity.applicationContext)
        bubble.bind(title = title, description = msg, arrowDirection = s.arrowDirection)

        // configure config
        val config: CoachmarkOverlayView.TargetConfig = CoachmarkOverlayView.TargetConfig(
            target = target,
            paddingPx = s.padding,
            shape = s.shape,
            cornerRadiusPx = s.cornerRadius,
            passThroughClicks = s.allowTargetClick,
            scrimColor = s.scrimColor,
            side = s.side,
            gapPx = s.gapPx
        )
        // Each step builds a new bubble and config; if there is no overlay, nothing is shown.
        overlay?.show(config, bubble)

        // tap anywhere to go next
        overlay?.setOnClickListener { next() }
    }

    /**
     * Defines one step in the tour.
     *
     * @property target The View to highlight (by the spotlight).
     * @property title Optional bubble title text.
     * @property description Optional bubble message text.
     * @property padding Padding expanding the highlighted rect around the target.
     * @property shape Spotlight hole shape.
     * @property cornerRadius Corner radius of the hole.
     * @property allowTargetClick If true, taps in the hole pass through to the target.
     * @property scrimColor Dim color for the area outside the hole (e.g., 0x99000000).
     * @property side Side of the hole on which the bubble is placed.
     * @property arrowDirection Direction of the bubble's arrow.
     * @property gapPx Gap between hole and bubble.
     */
    data class Step(
        val target: View,
        val title: String? = null,
        val description: String? = null,
        val padding: Int = 8.dp,
        val shape: CoachmarkOverlayView.HoleShape = CoachmarkOverlayView.HoleShape.ROUND_RECT,
        val cornerRadius: Float = 16.dpF,
        val allowTargetClick: Boolean = false,
        val scrimColor: Int = 0xAA000000.toInt(),
        val side: CoachmarkOverlayView.Side = CoachmarkOverlayView.Side.AUTO,
        val arrowDirection: BubbleTooltipView.ArrowDirection = BubbleTooltipView.ArrowDirection.TOP_CENTER,
        val gapPx: Int = 8.dp,
    )
}
