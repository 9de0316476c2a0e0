/*
 * Describes one server by location type, title and description; every field is nullable because
 * Gson leaves absent JSON fields null.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaperServerDto(
    @SerializedName("serverLocationType") val serverLocationType: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?
) : Serializable
