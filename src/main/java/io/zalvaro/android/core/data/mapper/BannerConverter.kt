/*
 * Converts one banner DTO into a BannerItem. Missing strings become empty and a missing entity id
 * becomes 0. The action type is not defaulted here: the DTO value goes unchanged to
 * BannerItemType.findByType.
 */
package io.zalvaro.android.core.data.mapper

import io.zalvaro.android.core.data.dto.BannerItemDto
import io.zalvaro.android.core.data.ui.BannerItem
import io.zalvaro.android.core.data.ui.BannerItemType

object BannerConverter {

    fun dtoToUi(bannerItemDto: BannerItemDto): BannerItem {
        return BannerItem(
            bannerId = bannerItemDto.bannerId ?: "",
            actionType = BannerItemType.findByType(bannerItemDto.actionType),
            text = bannerItemDto.text ?: "",
            buttonText = bannerItemDto.buttonText ?: "",
            imageUrl = bannerItemDto.imageUrl ?: "",
            entityId = bannerItemDto.entityId ?: 0
        )
    }

}
