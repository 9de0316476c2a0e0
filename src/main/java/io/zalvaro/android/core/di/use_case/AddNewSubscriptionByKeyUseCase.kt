/*
 * Adds a subscription from a key by forwarding the key to
 * SubscriptionsRepository.addNewSubscriptionByKey and returning its result.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.subscriptions.SubscriptionsRepository
import javax.inject.Inject

class AddNewSubscriptionByKeyUseCase @Inject constructor(
    private val subscriptionsRepository: SubscriptionsRepository
) {
    suspend operator fun invoke(key: String) =
        subscriptionsRepository.addNewSubscriptionByKey(key)

}
