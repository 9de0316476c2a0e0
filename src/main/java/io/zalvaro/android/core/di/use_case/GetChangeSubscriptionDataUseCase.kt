/*
 * Injectable use case that passes a subscription id to the subscriptions repository and returns
 * its ChangeSubscriptionData, or a String error, inside a RequestResult.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.ChangeSubscriptionData
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.di.repositories.subscriptions.SubscriptionsRepository
import javax.inject.Inject

class GetChangeSubscriptionDataUseCase @Inject constructor(
    private val subscriptionsRepository: SubscriptionsRepository
) {
    /**
     * No logic is added here, so the repository's result reaches the caller as it is.
     */
    suspend operator fun invoke(subscriptionId: String): RequestResult<ChangeSubscriptionData, String> =
        subscriptionsRepository.getChangeSubscriptionData(subscriptionId)
}
