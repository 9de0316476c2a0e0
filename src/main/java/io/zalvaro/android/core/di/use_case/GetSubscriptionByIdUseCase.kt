/*
 * Fetches one SubscriptionItem by its id from the subscriptions repository and returns the item or
 * a String error message in a RequestResult.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.di.repositories.subscriptions.SubscriptionsRepository
import javax.inject.Inject

class GetSubscriptionByIdUseCase @Inject constructor(
    private val subscriptionsRepository: SubscriptionsRepository
) {
    suspend operator fun invoke(subsId: String): RequestResult<SubscriptionItem, String> =
        subscriptionsRepository.getSubscriptionById(subsId)
}
