/*
 * Passes both callbacks straight to the purchases repository. The subscriptions or the error text
 * therefore arrive through onSuccess or onFailure, not as the return value of invoke.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.GoogleSubscriptionData
import io.zalvaro.android.core.di.repositories.purchases.PurchasesRepository
import javax.inject.Inject

class GetActiveGoogleSubscriptionsDataUseCase @Inject constructor(
    private val purchasesRepository: PurchasesRepository
) {
    suspend operator fun invoke(onSuccess: (List<GoogleSubscriptionData>) -> Unit, onFailure: (String) -> Unit) = purchasesRepository.getActiveGoogleSubscriptionsData(onSuccess, onFailure)
}
