/*
 * Asks the purchases repository for price data of the given Google subscription ids and reports
 * the outcome through callbacks rather than a return value.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.GooglePriceData
import io.zalvaro.android.core.di.repositories.purchases.PurchasesRepository
import javax.inject.Inject

class GetGoogleSubscriptionsPricesByIdsUseCase @Inject constructor(
    private val purchasesRepository: PurchasesRepository
) {
    /**
     * Both callbacks are passed on as they are, so which one runs, and on which thread, is decided
     * by the repository.
     */
    suspend operator fun invoke(
        googleSubsIds: List<String>,
        onSuccess: (List<GooglePriceData>) -> Unit,
        onFailure: (errorMessage: String) -> Unit
    ) {
        purchasesRepository.getGoogleSubscriptionsPricesByIds(
            googleSubscriptionsIds = googleSubsIds,
            onSuccess = onSuccess,
            onFailure = onFailure
        )
    }
}
