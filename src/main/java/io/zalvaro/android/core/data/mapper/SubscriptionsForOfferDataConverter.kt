/*
 * Converts offer data by mapping the main list and the full list through SubscriptionConverter
 * separately. Either list becomes empty if missing, and a DTO found in both lists is converted
 * once for each.
 */
package io.zalvaro.android.core.data.mapper

import io.zalvaro.android.core.data.dto.SubscriptionsForOfferDataDto
import io.zalvaro.android.core.data.ui.SubscriptionsForOfferData

object SubscriptionsForOfferDataConverter {

    fun dtoToUi(subscriptionsForOfferDataDto: SubscriptionsForOfferDataDto): SubscriptionsForOfferData {
        return SubscriptionsForOfferData(
            mainSubs = subscriptionsForOfferDataDto.mainSubs?.map { SubscriptionConverter.dtoToUi(it) } ?: listOf(),
            allSubs = subscriptionsForOfferDataDto.allSubs?.map { SubscriptionConverter.dtoToUi(it) } ?: listOf(),
        )
    }
}
