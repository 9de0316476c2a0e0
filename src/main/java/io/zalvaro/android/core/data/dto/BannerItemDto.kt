/*
 * Banner entry parsed by Gson; all fields are nullable with no defaults, and unlike the sibling
 * DTOs it is not Serializable.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName

data class BannerItemDto(
    @SerializedName("bannerId") val bannerId: String?,
    @SerializedName("actionType") val actionType: Int?,
    @SerializedName("text") val text: String?,
    @SerializedName("buttonText") val buttonText: String?,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("entityId") val entityId: Int?
)
