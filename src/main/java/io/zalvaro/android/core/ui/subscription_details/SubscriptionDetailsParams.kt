/*
 * Holds one string constant whose value equals its own name.
 */
package io.zalvaro.android.core.ui.subscription_details

object SubscriptionDetailsParams {
    const val SUBSCRIPTION = "SUBSCRIPTION"
}
