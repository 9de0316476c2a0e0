/*
 * Cancels a subscription by forwarding its id to SubscriptionsRepository.cancelSubscription and
 * returning that call's result.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.subscriptions.SubscriptionsRepository
import javax.inject.Inject

class CancelSubscriptionUseCase @Inject constructor(
    private val subscriptionsRepository: SubscriptionsRepository
) {

    suspend operator fun invoke(id: String) = subscriptionsRepository.cancelSubscription(id)

}
