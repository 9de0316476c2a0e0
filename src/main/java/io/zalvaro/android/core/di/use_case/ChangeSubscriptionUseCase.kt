/*
 * Moves an existing subscription to a new tariff by passing both ids, in order, to
 * PurchasesRepository.changeSubscription.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.purchases.PurchasesRepository
import javax.inject.Inject

class ChangeSubscriptionUseCase @Inject constructor(
    private val purchasesRepository: PurchasesRepository
) {
    suspend operator fun invoke(oldSubscriptionId: String, newTariffId: String) = purchasesRepository.changeSubscription(oldSubscriptionId, newTariffId)
}
