/*
 * Converts one server DTO into ServerInfo field by field; SubscriptionConverter calls it for each
 * server of a subscription. Missing numbers become 0 and missing strings become empty. The
 * booleans differ: a missing isEnabled defaults to true, while isHanging and isActive default to
 * false.
 */
package io.zalvaro.android.core.data.mapper

import io.zalvaro.android.core.data.dto.ServerInfoDto
import io.zalvaro.android.core.data.ui.ServerInfo

object ServerInfoConverter {

    /**
     * Each id goes to the field of the same name. Reordering these keeps it compiling but swaps
     * the ids.
     */
    fun dtoToUi(serverInfoDto: ServerInfoDto): ServerInfo {
        // Date-time fields keep their raw strings here, unlike SubscriptionConverter, which
        // formats its dates through DateUtils; an absent date becomes an empty string.
        return ServerInfo(
            subServerId = serverInfoDto.subServerId ?: 0,
            userSubId = serverInfoDto.userSubId ?: 0,
            accessKeyId = serverInfoDto.accessKeyId ?: 0,
            accessUrl = serverInfoDto.accessUrl ?: "",
            isEnabled = serverInfoDto.isEnabled ?: true,
            dateTimeCreatedUtc = serverInfoDto.dateTimeCreatedUtc ?: "",
            dateTimeDeletedUtc = serverInfoDto.dateTimeDeletedUtc ?: "",
            serverId = serverInfoDto.serverId ?: 0,
            locationCode = serverInfoDto.locationCode ?: "",
            locationName = serverInfoDto.locationName ?: "",
            apiUrl = serverInfoDto.apiUrl ?: "",
            isHanging = serverInfoDto.isHanging ?: false,
            isActive = serverInfoDto.isActive ?: false,
            regionCode = serverInfoDto.regionCode ?: "",
            serverType = serverInfoDto.serverType ?: 0,
            serverLocationType = serverInfoDto.serverLocationType ?: 0,
            dynamicKey = serverInfoDto.dynamicKey ?: "",
            jsonConfig = serverInfoDto.jsonConfig ?: "",
            staticKey = serverInfoDto.staticKey ?: ""
        )
    }
}
