package io.zalvaro.android.app.ui.payment_success

/**
 * File-private, so only code in this file can refer to it.
 */
private const val NOTIFICATION_WORK_NAME = ""
