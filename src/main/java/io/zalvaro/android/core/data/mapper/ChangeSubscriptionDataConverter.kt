/*
 * Converts change-subscription data by running the current tariff and each available tariff
 * through SubscriptionConverter. A missing current tariff stays null, while a missing tariff list
 * becomes an empty list.
 */
package io.zalvaro.android.core.data.mapper

import io.zalvaro.android.core.data.dto.ChangeSubscriptionDataDto
import io.zalvaro.android.core.data.ui.ChangeSubscriptionData

object ChangeSubscriptionDataConverter {

    fun dtoToUi(changeSubscriptionDataDto: ChangeSubscriptionDataDto): ChangeSubscriptionData {
        return ChangeSubscriptionData(
            currentTariff = changeSubscriptionDataDto.currentTariff?.let { SubscriptionConverter.dtoToUi(it) },
            availableTariffs = changeSubscriptionDataDto.availableTariffs?.map { SubscriptionConverter.dtoToUi(it) } ?: listOf()
        )
    }
}
