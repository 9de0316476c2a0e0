package io.zalvaro.android.core.ui.tunneling

import io.zalvaro.android.core.data.ui.PaperTunnellingAppInfo
import kotlin.comparisons.compareValues

/**
 * Compares two [PaperTunnellingAppInfo] based on the apps lower-case labels.
 */
class SelectedAppLabelComparator : Comparator<PaperTunnellingAppInfo> {
    override fun compare(o: PaperTunnellingAppInfo, o1: PaperTunnellingAppInfo): Int {
        // Lower-casing both labels makes the order ignore case, so "apple" and "Apple" compare
        // equal.
        return compareValues(o.label.lowercase(), o1.label.lowercase())
    }
}
