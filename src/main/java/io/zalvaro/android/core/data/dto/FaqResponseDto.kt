/*
 * Gson wrapper for the faqs array; null when that field is missing.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FaqResponseDto(
    @SerializedName("faqs") val faqs: List<FaqItemDto>?
) : Serializable
