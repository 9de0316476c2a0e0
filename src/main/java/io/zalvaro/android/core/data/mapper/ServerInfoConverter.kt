package io.zalvaro.android.core.data.mapper

import io.zalvaro.android.core.data.dto.ServerInfoDto
import io.zalvaro.android.core.data.ui.ServerInfo

object ServerInfoConverter {

    /**
     * Names cross over: subServerId goes to userSubId, userSubId to externalPkId, accessKeyId to
     * pkId and serverId to manualGuid. Reordering these keeps it compiling but swaps the ids.
     */
    fun dtoToUi(serverInfoDto: ServerInfoDto): ServerInfo {
        return ServerInfo(
            userSubId = serverInfoDto.subServerId ?: 0,
            externalPkId = serverInfoDto.userSubId ?: 0,
            pkId = serverInfoDto.accessKeyId ?: 0,
            accessUrl = serverInfoDto.accessUrl ?: "",
            enabled = serverInfoDto.isEnabled ?: true,
            dateTimeCreated = serverInfoDto.dateTimeCreatedUtc ?: "",
            dateTimeDeleted = serverInfoDto.dateTimeDeletedUtc ?: "",
            manualGuid = serverInfoDto.serverId ?: 0,
            locationCode = serverInfoDto.locationCode ?: "",
            locationName = serverInfoDto.locationName ?: "",
            apiUrl = serverInfoDto.apiUrl ?: "",
            hanging = serverInfoDto.isHanging ?: false,
            active = serverInfoDto.isActive ?: false,
            regionCode = serverInfoDto.regionCode ?: "",
            serverType = serverInfoDto.serverType ?: 0,
            serverLocationType = serverInfoDto.serverLocationType ?: 0,
            dynamicKey = serverInfoDto.dynamicKey ?: "",
            jsonConfig = serverInfoDto.jsonConfig ?: "",
            staticKey = serverInfoDto.staticKey ?: ""
        )
    }
}
