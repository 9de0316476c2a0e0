/*
 * Holds one review: reviewer name, text, Double rating, avatar integer; serializable.
 */
package io.zalvaro.android.core.data.ui

import java.io.Serializable

data class SubscriptionsOfferUserReviewData(
    val name: String,
    val review: String,
    val rating: Double,
    val avatarResId: Int,
) : Serializable
