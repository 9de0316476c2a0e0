/*
 * Places for a write-to-support action; value is the string code, which differs from the constant
 * name only for WELCOME, AUTH_BY_EMAIL and AUTH_BY_KEY.
 */
package io.zalvaro.android.core.data.ui.analytics

enum class AnalyticsWriteToSupportPlace(val value: String) {
    WELCOME("login"),
    AUTH_BY_EMAIL("email_login"),
    AUTH_BY_KEY("login_key"),
    MENU("menu"),
    CHANGE_PASSWORD("change_password"),
    CHANGE_PLAN("change_plan"),
    BUY_SUBSCRIPTION("buy_subscription"),
    ONBOARDING("onboarding")
}
