/*
 * Maps the JSON key userSubscription to the property subscription, which is null when that key is
 * missing.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UserSubscriptionResponseDto(
  @SerializedName("userSubscription") val subscription: SubscriptionItemDto?
) : Serializable
