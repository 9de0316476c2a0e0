/*
 * One settings entry made of id, key, value and type, all nullable; value is held as a string
 * whatever type says.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SettingsItemDto(
	@SerializedName("id")
    val id: Int?,
	@SerializedName("key")
    val key: String?,
	@SerializedName("value")
    val value: String?,
	@SerializedName("type")
    val type: Int?,
) : Serializable
