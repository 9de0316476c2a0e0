/*
 * Places where key login is reported; the value, not the name, is the string code, e.g. WELCOME
 * gives "login".
 */
package io.zalvaro.android.core.data.ui.analytics

enum class AnalyticsAuthByKeyPlace(val value: String) {
    WELCOME("login"),
    AUTH_BY_EMAIL("email_login"),
}
