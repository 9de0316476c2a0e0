package io.zalvaro.android.core.data.ui.analytics

/**
 * The string value is reported to analytics. Entries name which menu item the user tapped.
 */
enum class AnalyticsMenuOptionClickType(val value: String) {
    PROFILE("profile"), // переход в профиль
    SUBSCRIPTIONS("subscriptions"), // переход в список подписок
    FAQ("faq"), // вопросы и ответы
    SUPPORT("support"), /// поддержка
    LOGIN_BY_EMAIL("login_by_email"), // по email
    BY_SUBSCRIPTION("by_subscription") // по подписке
}
