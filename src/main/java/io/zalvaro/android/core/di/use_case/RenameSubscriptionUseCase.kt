/*
 * Forwards a subscription id and new name to the subscriptions repository and returns its
 * RequestResult, whose first type is left open as a star projection.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.di.repositories.subscriptions.SubscriptionsRepository
import javax.inject.Inject

class RenameSubscriptionUseCase @Inject constructor(private val subscriptionsRepository: SubscriptionsRepository) {

    suspend operator fun invoke(subscriptionId: Int, newName: String): RequestResult<*, String> {
        return subscriptionsRepository.renameSubscription(subscriptionId, newName)
    }
}
