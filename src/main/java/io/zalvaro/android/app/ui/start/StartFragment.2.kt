package io.zalvaro.android.app.ui.start

/**
 * Name under which the notification work is registered, so later requests can address the same
 * unique work.
 */
private const val NOTIFICATION_WORK_NAME = ""
