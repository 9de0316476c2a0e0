/*
 * Holds the token Gson reads from a response; it may be null.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VpnKeyResponseDto(
    @SerializedName("token")
    val token: String?
) : Serializable
