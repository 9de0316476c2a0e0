/*
 * Converts a server-location DTO with nullable fields into the non-null UI model, putting an empty
 * string, zero or false in place of each missing value.
 */
package io.zalvaro.android.core.data.mapper

import io.zalvaro.android.core.data.dto.PaperServerLocationDto
import io.zalvaro.android.core.data.ui.PaperServerLocation

object PaperServerLocationConverter {

    fun dtoToUi(paperServerLocationDto: PaperServerLocationDto): PaperServerLocation {
        // The frontend name and icon URL become empty when locationFrontend itself is null, and
        // isSelected is left at its default of false.
        return PaperServerLocation(
            paperServerLocationDto.regionCode ?: "",
            paperServerLocationDto.locationCode ?: "",
            paperServerLocationDto.loadPercent ?: 0F,
            paperServerLocationDto.isRecommended ?: false,
            paperServerLocationDto.serverCount ?: 0,
            paperServerLocationDto.hasCapacity ?: false,
            paperServerLocationDto.locationFrontend?.name ?: "",
            paperServerLocationDto.locationFrontend?.iconUrl ?: ""
        )
    }
}
