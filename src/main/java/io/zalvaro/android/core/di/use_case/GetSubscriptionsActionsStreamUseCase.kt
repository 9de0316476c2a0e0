/*
 * Exposes the subscriptions repository's stream of SubscriptionActionEvent values as a Flow; the
 * call does not suspend, and events arrive only when the Flow is collected.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.subscriptions.SubscriptionsRepository
import io.zalvaro.android.core.events.SubscriptionActionEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetSubscriptionsActionsStreamUseCase @Inject constructor(
    private val subscriptionsRepository: SubscriptionsRepository
) {
    operator fun invoke(): Flow<SubscriptionActionEvent> =
        subscriptionsRepository.getSubscriptionActionsEventStream()
}
