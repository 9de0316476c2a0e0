/*
 * Passes the chosen SubscriptionItem to the repository's subscriptionChanged, while the
 * WithoutEvent use case calls setCurrentSubscription on the same repository instead.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.di.repositories.subscriptions.SubscriptionsRepository
import javax.inject.Inject

class SetCurrentSelectedSubscriptionUseCase @Inject constructor(private val subscriptionsRepository: SubscriptionsRepository) {

    suspend operator fun invoke(subscriptionItem: SubscriptionItem) {
        subscriptionsRepository.subscriptionChanged(subscriptionItem)
    }
}
