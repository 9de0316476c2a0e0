/*
 * Places for opening the web; value is the lowercase constant name, e.g. ONBOARDING gives
 * "onboarding".
 */
package io.zalvaro.android.core.data.ui.analytics

enum class AnalyticsGoToWebPlace(val value: String) {
    ONBOARDING("onboarding"),

    CHANGE_PASSWORD("change_password")
}
