/*
 * Converts a subscription DTO into SubscriptionItem, the shared step behind the main,
 * subscriptions, offer and change-subscription converters. The three dates are formatted first
 * through DateUtils. Nested Google ids and servers go through GoogleSubsIdConverter and
 * ServerInfoConverter, and every other field gets a default when missing.
 */
package io.zalvaro.android.core.data.mapper

import io.zalvaro.android.core.data.dto.SubscriptionItemDto
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.utils.DateUtils

object SubscriptionConverter {

    fun dtoToUi(subscriptionItemDto: SubscriptionItemDto): SubscriptionItem {
        // Missing dates reach DateUtils.formatDate as an empty string rather than null, so how
        // that method handles empty input decides the value shown.
        val nextTransactionDate = DateUtils.formatDate(subscriptionItemDto.nextTransactionDate ?: "")
        val subscriptionStartDate = DateUtils.formatDate(subscriptionItemDto.startDate ?: "")
        val subscriptionEndDate = DateUtils.formatDate(subscriptionItemDto.endDate ?: "")
        // tariffId and serverLocationType default to -1, not 0, matching the -1 that
        // GoogleSubsIdConverter uses for location type. A missing Google id list or server list
        // becomes empty, and a missing sum becomes 0.0.
        return SubscriptionItem(
            nextTransactionDate =  nextTransactionDate,
            startDate = subscriptionStartDate,
            endDate = subscriptionEndDate,
            regionCode = subscriptionItemDto.regionCode ?: "",
            gate = subscriptionItemDto.gate ?: "",
            customName = subscriptionItemDto.customName ?: "",
            id = subscriptionItemDto.id ?: "",
            subId = subscriptionItemDto.subId ?: 0,
            sum = subscriptionItemDto.sum ?: 0.0,
            currencySymbol = subscriptionItemDto.currencySymbol ?: "",
            monthNumPeriod = subscriptionItemDto.monthNumPeriod ?: 0,
            isHanging = subscriptionItemDto.isHanging ?: false,
            dataLimit = subscriptionItemDto.dataLimit ?: 0,
            tariffId = subscriptionItemDto.tariffId ?: -1,
            buyTitle = subscriptionItemDto.buyTitle ?: "",
            androidBuyTitle = subscriptionItemDto.androidBuyTitle ?: "",
            buySubTitle = subscriptionItemDto.buySubTitle ?: "",
            isHighlighted = subscriptionItemDto.isHighlighted ?: false,
            googleSubsIds = subscriptionItemDto.googleSubIds?.map { GoogleSubsIdConverter.dtoToUi(it) } ?: listOf(),
            serverLocationType = subscriptionItemDto.serverLocationType ?: -1,

            servers = subscriptionItemDto.servers?.map { ServerInfoConverter.dtoToUi(it) } ?: listOf(),
            availableTransfersCount = subscriptionItemDto.availableTransfersCount ?: 0,
            isUnlimited = subscriptionItemDto.isUnlimited ?: false
        )
    }
}
