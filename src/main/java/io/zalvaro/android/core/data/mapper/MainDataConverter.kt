/*
 * Builds MainData by sending subscriptions and banners through their converters, with absent lists
 * becoming empty, while an absent user stays null instead of getting a default.
 */
package io.zalvaro.android.core.data.mapper

import io.zalvaro.android.core.data.dto.MainResponseDto
import io.zalvaro.android.core.data.ui.MainData

object MainDataConverter {

    fun dtoToUi(mainResponseDto: MainResponseDto): MainData {
        return MainData(
            subs = mainResponseDto.subs?.map { SubscriptionConverter.dtoToUi(it) } ?: listOf(),
            banners = mainResponseDto.banners?.map { BannerConverter.dtoToUi(it) } ?: listOf(),
            user = mainResponseDto.user?.let { UserConverter.dtoToUi(it) }
        )
    }
}
