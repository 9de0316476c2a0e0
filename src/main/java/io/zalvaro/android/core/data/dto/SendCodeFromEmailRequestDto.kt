/*
 * Carries an email and a code; app is 2 whenever a caller does not set it.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SendCodeFromEmailRequestDto(
	@SerializedName("email")
	val email: String,
	@SerializedName("code")
	val code: String,
	@SerializedName("app")
	val app: Int = 2,
) : Serializable
