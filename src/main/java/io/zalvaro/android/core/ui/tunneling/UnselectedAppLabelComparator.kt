package io.zalvaro.android.core.ui.tunneling

import io.zalvaro.android.core.data.ui.PaperTunnellingAppInfo
import kotlin.comparisons.compareValues

/**
 * Compares two [PaperTunnellingAppInfo] based on the apps lower-case labels.
 */
class UnselectedAppLabelComparator : Comparator<PaperTunnellingAppInfo> {
    override fun compare(o: PaperTunnellingAppInfo, o1: PaperTunnellingAppInfo): Int {
        // Labels are lower-cased before comparing, so sorting ignores letter case and equal labels
        // return zero.
        return compareValues(o.label.lowercase(), o1.label.lowercase())
    }
}
