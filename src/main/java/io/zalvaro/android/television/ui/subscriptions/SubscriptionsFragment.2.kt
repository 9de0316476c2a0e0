package io.zalvaro.android.television.ui.subscriptions

/**
 * Key pair for passing a subscription result between fragments; sender and receiver must use the
 * same strings.
 */
const val SUBSCRIPTION_REQUEST_KEY = "SUBSCRIPTION_REQUEST_KEY"
const val SUBSCRIPTION_RESULT_KEY = "SUBSCRIPTION_RESULT_KEY"
