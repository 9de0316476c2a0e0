/*
 * Request body carrying the password under the Gson name pass.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SetPasswordRequestDto(
	@SerializedName("pass")
	val pass: String
) : Serializable
