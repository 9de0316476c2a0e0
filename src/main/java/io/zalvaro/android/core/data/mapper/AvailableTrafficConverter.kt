/*
 * Maps the traffic response DTO to its UI model; a missing amount or subscription id becomes 0, so
 * callers cannot tell an absent value from a real zero.
 */
package io.zalvaro.android.core.data.mapper

import io.zalvaro.android.core.data.dto.AvailableTrafficResponseDto
import io.zalvaro.android.core.data.ui.AvailableTraffic

object AvailableTrafficConverter {

    fun dtoToUi(availableTrafficResponseDto: AvailableTrafficResponseDto): AvailableTraffic {
        return AvailableTraffic(
            amount = availableTrafficResponseDto.amount ?: 0,
            subsId = availableTrafficResponseDto.subsId ?: 0
        )
    }
}
