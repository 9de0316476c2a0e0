/*
 * Scrolls a row to the top of the list before the rename view opens.
 */
package io.zalvaro.android.app.ui.subscriptions

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

class StartScrollSmoothScroller(context: Context): LinearSmoothScroller(context) {
    /**
     * Milliseconds per pixel: at 400 dpi this is 0.125 ms, so 800 pixels take 100 ms.
     */
    override fun calculateSpeedPerPixel(dm: DisplayMetrics): Float = 50f / dm.densityDpi

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
}
