/*
 * One question-and-answer pair parsed by Gson; either text is null when absent.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FaqItemDto(
    @SerializedName("question") val question: String?,
    @SerializedName("answer") val answer: String?
) : Serializable
