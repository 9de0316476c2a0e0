/*
 * Scrolls the selected row to the top after a list update, at five times the per-pixel time of the
 * rename scroll.
 */
package io.zalvaro.android.app.ui.subscriptions

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

class SubmitListSmoothScroller(context: Context): LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(dm: DisplayMetrics): Float {
        // At 400 dpi this is 0.625 ms per pixel, so 800 pixels take 500 ms.
        return 250f / dm.densityDpi
    }

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
}
