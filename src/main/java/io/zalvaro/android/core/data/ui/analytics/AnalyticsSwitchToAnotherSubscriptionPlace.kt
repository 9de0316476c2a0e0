/*
 * Where a switch to another subscription happened, tab or list; value holds the lowercase string
 * code.
 */
package io.zalvaro.android.core.data.ui.analytics

enum class AnalyticsSwitchToAnotherSubscriptionPlace(val value: String) {
    TAB("tab"),
    LIST("list"),
}
