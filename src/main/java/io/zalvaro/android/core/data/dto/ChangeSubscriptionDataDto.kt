/*
 * Gson-parsed payload holding the current subscription item and the list of available
 * alternatives; either may be null.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChangeSubscriptionDataDto(
    @SerializedName("currentTariff") val currentTariff: SubscriptionItemDto?,
    @SerializedName("availableTariffs") val availableTariffs: List<SubscriptionItemDto>?
) : Serializable
