/*
 * Injectable wrapper that returns the result of getSubscriptionsForOffer on the subscriptions
 * repository from a suspending call.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.subscriptions.SubscriptionsRepository
import javax.inject.Inject

class GetSubscriptionsForTrialOfferDataUseCase @Inject constructor(
    private val subscriptionsRepository: SubscriptionsRepository
) {
    suspend operator fun invoke() = subscriptionsRepository.getSubscriptionsForOffer()
}
