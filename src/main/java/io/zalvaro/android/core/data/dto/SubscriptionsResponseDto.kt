/*
 * Wraps the JSON array under the key subs as a nullable list of subscription records.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SubscriptionsResponseDto(
  @SerializedName("subs") val subs: List<SubscriptionItemDto>?
): Serializable
