/*
 * One entry of GetIndexRequestDto.subs, pairing a purchase token with its product id; both are
 * required.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetIndexSubsItemRequestDto(
	@SerializedName("purchaseToken")
	val purchaseToken: String,
	@SerializedName("productId")
	val productId: String,
) : Serializable
