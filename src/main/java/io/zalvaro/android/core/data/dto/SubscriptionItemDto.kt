/*
 * Holds one subscription record as Gson decodes it. Each @SerializedName key matches its Kotlin
 * property name, so renaming a property keeps the JSON mapping. The other response DTOs carry it
 * as lists or a single instance, and it carries lists of GoogleSubsIdDto and ServerInfoDto.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and has no default, so a key missing from the JSON arrives as null.
 * Dates stay raw strings and are not parsed here.
 */
data class SubscriptionItemDto(
  @SerializedName("nextTransactionDate") val nextTransactionDate: String?,
  @SerializedName("startDate") val startDate: String?,
  @SerializedName("endDate") val endDate: String?,
  @SerializedName("regionCode") val regionCode: String?,
  @SerializedName("gate") val gate: String?,
  @SerializedName("customName") val customName: String?,
  @SerializedName("id") val id: String?,
  @SerializedName("subId") val subId: Int?,
  @SerializedName("sum") val sum: Double?,
  @SerializedName("currencySymbol") val currencySymbol: String?,
  @SerializedName("monthNumPeriod") val monthNumPeriod: Int?,
  @SerializedName("isHanging") val isHanging: Boolean?,
  @SerializedName("dataLimit") val dataLimit: Int?,
  @SerializedName("buyTitle") val buyTitle: String?,
  @SerializedName("androidBuyTitle") val androidBuyTitle: String?,
  @SerializedName("buySubTitle") val buySubTitle: String?,
  @SerializedName("isHighlighted") val isHighlighted: Boolean?,
  @SerializedName("tariffId") val tariffId: Int?,
  @SerializedName("googleSubIds") val googleSubIds: List<GoogleSubsIdDto>?,
  @SerializedName("serverLocationType") val serverLocationType: Int?,
  @SerializedName("servers") val servers: List<ServerInfoDto>?,
  @SerializedName("availableTransfersCount") val availableTransfersCount: Int?,
  @SerializedName("isUnlimited") val isUnlimited: Boolean?

)
