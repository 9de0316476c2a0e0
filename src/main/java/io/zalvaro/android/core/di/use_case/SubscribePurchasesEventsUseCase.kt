/*
 * Returns the purchases repository's Flow of PurchasesRepositoryEvent without collecting it; the
 * call does not suspend, and each caller decides when to collect.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.purchases.PurchasesRepository
import io.zalvaro.android.core.events.PurchasesRepositoryEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class SubscribePurchasesEventsUseCase @Inject constructor(private val purchasesRepository: PurchasesRepository) {

    operator fun invoke(): Flow<PurchasesRepositoryEvent> {
        return purchasesRepository.getEventStream()
    }
}
