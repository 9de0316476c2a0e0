/*
 * Holds a list of subscription items as one value.
 */
package io.zalvaro.android.core.data.ui

data class SubscriptionsData(
    val subs: List<SubscriptionItem>
)
