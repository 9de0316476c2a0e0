/*
 * Screens from which an email-to-support click is tagged; each value is its constant name in lower
 * case.
 */
package io.zalvaro.android.core.data.ui.analytics

enum class AnalyticsEmailSupportClickPlace(val value: String) {
    FORGOT_PASSWORD("forgot_password"),

    CHANGE_PAYMENT_TYPE("change_payment_type"),

    CHANGE_PASSWORD("change_password")
}
