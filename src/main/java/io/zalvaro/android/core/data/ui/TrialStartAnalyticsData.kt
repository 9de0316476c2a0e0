/*
 * Carries purchase token and subscription id; price and currency may be null.
 */
package io.zalvaro.android.core.data.ui

data class TrialStartAnalyticsData (
    val purchaseToken: String,
    val subscriptionId: String,
    val price: Double?,
    val currency: String?,
)
