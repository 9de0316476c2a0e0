/*
 * Holds one server location as read by Gson: its codes, load, recommendation flag, server count,
 * capacity flag and a nested ServerLocationInfoDto. Every field is nullable and has no default, so
 * callers must handle any missing value.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaperServerLocationDto(
	@SerializedName("regionCode")
    val regionCode: String?,
	@SerializedName("locationCode")
    val locationCode: String?,
	@SerializedName("loadPercent")
    val loadPercent: Float?,
	@SerializedName("isRecommended")
    val isRecommended: Boolean?,
	@SerializedName("serverCount")
    val serverCount: Int?,
	@SerializedName("hasCapacity")
    val hasCapacity: Boolean?,
	@SerializedName("locationFrontend")
    val locationFrontend: ServerLocationInfoDto?
) : Serializable
