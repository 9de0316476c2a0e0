/*
 * Fetches the full list of SubscriptionItem values from the subscriptions repository;
 * GetSubscriptionByIdUseCase is the one to use for a single subscription by id.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.di.repositories.subscriptions.SubscriptionsRepository
import javax.inject.Inject

class GetSubscriptionsUseCase @Inject constructor(
    private val subscriptionsRepository: SubscriptionsRepository
) {
    suspend operator fun invoke(): RequestResult<List<SubscriptionItem>, String> =
        subscriptionsRepository.getSubscriptions()
}
