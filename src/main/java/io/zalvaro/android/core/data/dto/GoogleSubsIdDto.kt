/*
 * Pairs a server location type with a Google subscription id; unlike the other DTOs here, it is
 * not Serializable.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName

data class GoogleSubsIdDto(
    @SerializedName("serverLocationType") val serverLocationType: Int?,
    @SerializedName("googleSubscriptionId") val googleSubscriptionId: String?
)
