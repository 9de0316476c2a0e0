/*
 * Request body holding purchase items in subs and an oldSubId; both are nullable and default to
 * null.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetIndexRequestDto(
    @SerializedName("subs")
    val subs: List<GetIndexSubsItemRequestDto>? = null,
    @SerializedName("oldSubId")
    val oldSubId: String? = null
) : Serializable
