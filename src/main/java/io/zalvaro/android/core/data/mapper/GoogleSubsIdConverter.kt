/*
 * Maps a Google subscription id DTO; a missing location type becomes -1 and a missing id becomes
 * an empty string.
 */
package io.zalvaro.android.core.data.mapper

import io.zalvaro.android.core.data.dto.GoogleSubsIdDto
import io.zalvaro.android.core.data.ui.GoogleSubsId

object GoogleSubsIdConverter {

    fun dtoToUi(googleSubsIdDto: GoogleSubsIdDto) = GoogleSubsId(
        serverLocationType = googleSubsIdDto.serverLocationType ?: -1,
        googleSubscriptionId = googleSubsIdDto.googleSubscriptionId ?: ""
    )
}
