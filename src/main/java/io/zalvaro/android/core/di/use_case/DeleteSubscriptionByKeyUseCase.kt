/*
 * Removes a subscription by forwarding its key to SubscriptionsRepository.deleteSubscriptionByKey
 * and returning that call's result.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.subscriptions.SubscriptionsRepository
import javax.inject.Inject

class DeleteSubscriptionByKeyUseCase @Inject constructor(
    private val subscriptionsRepository: SubscriptionsRepository
) {

    suspend operator fun invoke(key: String) = subscriptionsRepository.deleteSubscriptionByKey(key)

}
