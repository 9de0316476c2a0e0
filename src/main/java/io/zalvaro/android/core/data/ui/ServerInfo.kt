package io.zalvaro.android.core.data.ui

import java.io.Serializable

/**
 * The class is Serializable for Bundle or Intent passing, and every field type already serializes.
 * Both deletion and creation times are plain non-null Strings, so parsing them and handling absent
 * values is left to callers.
 */
data class ServerInfo(
    val subServerId: Int,
    val userSubId: Int,
    val accessKeyId: Int,
    val accessUrl: String,
    val isEnabled: Boolean,
    val dateTimeCreatedUtc: String,
    val dateTimeDeletedUtc: String,
    val serverId: Int,
    val locationCode: String,
    val locationName: String,
    val apiUrl: String,
    val isHanging: Boolean,
    val isActive: Boolean,
    val regionCode: String,
    val serverType: Int,
    val serverLocationType: Int,
    val dynamicKey: String,
    val jsonConfig: String,
    val staticKey: String,
    /** Without location data from the server it is made of the location code and name, no icon. */
    val locationInfo: ServerLocationInfo = ServerLocationInfo(locationCode, locationName, locationName, ""),
) : Serializable {
}
