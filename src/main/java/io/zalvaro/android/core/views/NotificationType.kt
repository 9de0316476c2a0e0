/*
 * The two notification kinds; NotificationView shows a different icon for each.
 */
package io.zalvaro.android.core.views

enum class NotificationType {
    SUCCESS, ERROR
}
