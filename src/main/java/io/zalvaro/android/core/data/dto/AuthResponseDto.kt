/*
 * Auth response; every field defaults to an empty string, and expiresUtc stays a raw, unparsed
 * string.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AuthResponseDto(
    @SerializedName("expiresUtc") val expiresUtc: String = "",
    @SerializedName("token") val token: String = "",
    @SerializedName("refreshToken") val refreshToken: String = ""
) : Serializable
