/*
 * Holds two subscription lists from one response, mainSubs and allSubs; either is null when its
 * key is missing.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SubscriptionsForOfferDataDto(
  @SerializedName("mainSubs") val mainSubs: List<SubscriptionItemDto>?,
  @SerializedName("allSubs") val allSubs: List<SubscriptionItemDto>?
): Serializable
