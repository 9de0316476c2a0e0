package io.zalvaro.android.core.data.ui

import java.io.Serializable

/**
 * One subscription plan offer.
 *
 * @param planType Monthly or annual.
 * @param subscriptionId Subscription product id.
 * @param formattedPrice Full price string.
 * @param isTrialAvailable true if the plan includes a free trial offer.
 * @param savingsFormatted Savings line.
 * @param perMonthFormatted Per-month equivalent price, if any.
 */
data class TrialUnlimitedOfferItem(
    val planType: TrialUnlimitedPlanType,
    val subscriptionId: String,
    val formattedPrice: String,
    val isTrialAvailable: Boolean,
    val savingsFormatted: String,
    val perMonthFormatted: String?,
) : Serializable
