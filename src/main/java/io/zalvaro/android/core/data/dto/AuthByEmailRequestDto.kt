/*
 * Gson login body; the password is sent under the JSON key "pass", and Lang defaults to 1.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AuthByEmailRequestDto(
    @SerializedName("Login") val login: String,
    @SerializedName("pass") val password: String,
    @SerializedName("Lang") val lang: Int = 1
) : Serializable
