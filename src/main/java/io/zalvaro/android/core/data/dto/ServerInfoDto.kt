/*
 * Holds one server record as Gson reads it from JSON, each property bound to its key by
 * @SerializedName so Kotlin names can differ from the JSON names, and no parsing or checking
 * happens here.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON comes through as null and callers
 * must check each value; timestamps stay unparsed strings, and jsonConfig is filled from the
 * accessUrlJson key.
 */
data class ServerInfoDto(
    @SerializedName("subServerId")
    val subServerId: Int?,

    @SerializedName("userSubId")
    val userSubId: Int?,

    @SerializedName("accessKeyId")
    val accessKeyId: Int?,

    @SerializedName("accessUrl")
    val accessUrl: String?,

    @SerializedName("isEnabled")
    val isEnabled: Boolean?,

    @SerializedName("dateTimeCreatedUtc")
    val dateTimeCreatedUtc: String?,

    @SerializedName("dateTimeDeletedUtc")
    val dateTimeDeletedUtc: String?,

    @SerializedName("serverId")
    val serverId: Int?,

    @SerializedName("locationCode")
    val locationCode: String?,

    @SerializedName("locationName")
    val locationName: String?,

    @SerializedName("apiUrl")
    val apiUrl: String?,

    @SerializedName("isHanging")
    val isHanging: Boolean?,

    @SerializedName("isActive")
    val isActive: Boolean?,

    @SerializedName("regionCode")
    val regionCode: String?,

    @SerializedName("serverType")
    val serverType: Int?,

    @SerializedName("serverLocationType")
    val serverLocationType: Int?,

    @SerializedName("dynamicKey")
    val dynamicKey: String?,

    @SerializedName("staticKey")
    val staticKey: String?,

    @SerializedName("accessUrlJson")
    val jsonConfig: String?
)
