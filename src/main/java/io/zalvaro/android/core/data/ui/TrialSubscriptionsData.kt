/*
 * Pairs two optional price entries with a flag telling whether trial was used.
 */
package io.zalvaro.android.core.data.ui

import java.io.Serializable

data class TrialSubscriptionsData(
    val annualUnlimited: GooglePriceData?,
    val monthlyUnlimited: GooglePriceData?,
    val isTrialUsed: Boolean,
) : Serializable
