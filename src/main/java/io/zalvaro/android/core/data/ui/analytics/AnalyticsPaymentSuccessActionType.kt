/*
 * Action types after a successful payment, buying a subscription or changing the plan, each with a
 * snake_case value.
 */
package io.zalvaro.android.core.data.ui.analytics

enum class AnalyticsPaymentSuccessActionType(val value: String) {
    BUY_SUBSCRIPTION("buy_subscription"),
    CHANGE_PLAN("change_plan") // изменил план
}
