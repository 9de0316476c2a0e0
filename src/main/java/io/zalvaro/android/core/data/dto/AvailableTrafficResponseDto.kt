/*
 * Traffic response; subsId reads the JSON field "subscriptionId", and both fields are nullable
 * even though they default to 0.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AvailableTrafficResponseDto(
    @SerializedName("subscriptionId") val subsId: Int? = 0,
    @SerializedName("amount") val amount: Int? = 0
) : Serializable
