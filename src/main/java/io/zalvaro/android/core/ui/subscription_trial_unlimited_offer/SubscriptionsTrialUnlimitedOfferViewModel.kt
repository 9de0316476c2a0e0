package io.zalvaro.android.core.ui.subscription_trial_unlimited_offer

/**
 * Thirty seconds, in milliseconds, for loading trial subscriptions.
 */
private const val TRIAL_SUBSCRIPTIONS_LOAD_TIMEOUT_MS = 30_000L
