/*
 * Gson request body serialized with capitalized names Key and Lang; lang defaults to 1.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DeleteSubsByKeyRequestDto(
    @SerializedName("Key") val key: String = "",
    @SerializedName("Lang") val lang: Int = 1
) : Serializable
