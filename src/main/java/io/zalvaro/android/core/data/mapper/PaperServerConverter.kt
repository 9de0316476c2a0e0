/*
 * Maps a PaperServerDto to PaperServer, replacing a missing location type with 0 and a missing
 * title or description with an empty string.
 */
package io.zalvaro.android.core.data.mapper

import io.zalvaro.android.core.data.dto.PaperServerDto
import io.zalvaro.android.core.data.ui.PaperServer

object PaperServerConverter {

    fun dtoToUi(paperServerDto: PaperServerDto): PaperServer {
        return PaperServer(
            serverLocationType = paperServerDto.serverLocationType ?: 0,
            title = paperServerDto.title ?: "",
            description = paperServerDto.description ?: "",
        )
    }
}
