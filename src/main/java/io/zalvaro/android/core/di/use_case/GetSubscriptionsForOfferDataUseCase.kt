/*
 * Loads SubscriptionsForOfferData through the subscriptions repository's getSubscriptionsForOffer
 * and returns it, or a String error, in a RequestResult, taking no input.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.SubscriptionsForOfferData
import io.zalvaro.android.core.di.repositories.subscriptions.SubscriptionsRepository
import javax.inject.Inject

class GetSubscriptionsForOfferDataUseCase @Inject constructor(
    private val subscriptionsRepository: SubscriptionsRepository
) {
    suspend operator fun invoke(): RequestResult<SubscriptionsForOfferData, String> =
        subscriptionsRepository.getSubscriptionsForOffer()
}
