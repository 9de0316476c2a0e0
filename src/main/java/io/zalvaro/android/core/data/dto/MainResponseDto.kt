/*
 * Gson-parsed main payload bundling subscription items, banners and the user; each part is
 * nullable, so callers must handle a missing section.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MainResponseDto(
    @SerializedName("subs") val subs: List<SubscriptionItemDto>?,
    @SerializedName("banners") val banners: List<BannerItemDto>?,
    @SerializedName("user") val user: UserDto?
) : Serializable
