/*
 * Forwards a subscription id to getChangeSubscriptionData on the subscriptions repository and
 * returns that suspending result as it is.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.subscriptions.SubscriptionsRepository
import javax.inject.Inject

class GetChangeTrialSubscriptionDataUseCase @Inject constructor(
    private val subscriptionsRepository: SubscriptionsRepository
) {
    suspend operator fun invoke(subscriptionId: String) = subscriptionsRepository.getChangeSubscriptionData(subscriptionId)
}
