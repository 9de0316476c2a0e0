/*
 * Wraps a subscriptions response by converting each item through SubscriptionConverter; a missing
 * list becomes empty rather than null.
 */
package io.zalvaro.android.core.data.mapper

import io.zalvaro.android.core.data.dto.SubscriptionsResponseDto
import io.zalvaro.android.core.data.ui.SubscriptionsData

object SubscriptionsDataConverter {

    fun dtoToUi(subscriptionsResponseDto: SubscriptionsResponseDto): SubscriptionsData {
        return SubscriptionsData(
            subs = subscriptionsResponseDto.subs?.map { SubscriptionConverter.dtoToUi(it) } ?: listOf(),
        )
    }
}
