package io.zalvaro.android.app.ui.subscriptions

/**
 * Key for exchanging the subscription fragment result.
 */
const val SUBSCRIPTION_REQUEST_KEY = "SUBSCRIPTION_REQUEST_KEY"

const val SUBSCRIPTION_RESULT_KEY = "SUBSCRIPTION_RESULT_KEY"
