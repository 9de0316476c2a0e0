/*
 * Gson body for key login; key defaults to empty and Lang defaults to 1.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AuthByKeyRequestDto(
    @SerializedName("Key") val key: String = "",
    @SerializedName("Lang") val lang: Int = 1
) : Serializable
