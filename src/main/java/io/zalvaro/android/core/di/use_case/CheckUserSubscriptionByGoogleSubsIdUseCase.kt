/*
 * Looks up a user's subscription by its Google subscription id through
 * SubscriptionsRepository.checkSubscriptionByGoogleSubsId.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.subscriptions.SubscriptionsRepository
import javax.inject.Inject

class CheckUserSubscriptionByGoogleSubsIdUseCase @Inject constructor(
    private val subscriptionsRepository: SubscriptionsRepository
) {

    suspend operator fun invoke(id: String) =
        subscriptionsRepository.checkSubscriptionByGoogleSubsId(id)

}
