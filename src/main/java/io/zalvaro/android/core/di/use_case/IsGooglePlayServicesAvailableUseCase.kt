/*
 * Synchronous check that returns the purchases repository's answer on whether Google Play services
 * are available.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.purchases.PurchasesRepository
import javax.inject.Inject

class IsGooglePlayServicesAvailableUseCase @Inject constructor(
    private val purchasesRepository: PurchasesRepository
) {
    operator fun invoke(): Boolean = purchasesRepository.isGooglePlayServicesAvailable()
}
