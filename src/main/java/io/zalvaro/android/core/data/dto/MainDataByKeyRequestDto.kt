/*
 * Request body with the same Key and Lang shape, lang defaulting to 1.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MainDataByKeyRequestDto(
    @SerializedName("Key") val key: String = "",
    @SerializedName("Lang") val lang: Int = 1
) : Serializable
