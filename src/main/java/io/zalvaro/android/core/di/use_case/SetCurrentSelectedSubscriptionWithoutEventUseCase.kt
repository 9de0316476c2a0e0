/*
 * Records the chosen SubscriptionItem through the repository's setCurrentSubscription rather than
 * subscriptionChanged, which SetCurrentSelectedSubscriptionUseCase calls with the same argument.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.di.repositories.subscriptions.SubscriptionsRepository
import javax.inject.Inject

class SetCurrentSelectedSubscriptionWithoutEventUseCase @Inject constructor(private val subscriptionsRepository: SubscriptionsRepository) {

    suspend operator fun invoke(subscriptionItem: SubscriptionItem) {
        subscriptionsRepository.setCurrentSubscription(subscriptionItem)
    }
}
