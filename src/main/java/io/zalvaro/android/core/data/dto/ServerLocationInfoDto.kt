package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable, as it is nested inside the Serializable PaperServerLocationDto.
 */
data class ServerLocationInfoDto(
	@SerializedName("name")
    val name: String?,
	@SerializedName("iconUrl")
    val iconUrl: String?
) : Serializable
