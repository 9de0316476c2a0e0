/*
 * Queries Google Play prices for the given subscription ids through the purchases repository and
 * delivers the outcome by callback.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.GooglePriceData
import io.zalvaro.android.core.di.repositories.purchases.PurchasesRepository
import javax.inject.Inject

class GetTrialGoogleSubscriptionsPricesByIdsUseCase @Inject constructor(
    private val purchasesRepository: PurchasesRepository
) {
    /**
     * The repository's failure callback also receives a billing result. This wrapper drops it, so
     * callers see only the error message.
     */
    suspend operator fun invoke(
        googleSubsIds: List<String>,
        onSuccess: (List<GooglePriceData>) -> Unit,
        onFailure: (String) -> Unit
    ) = purchasesRepository.getTrialGoogleSubscriptionsPricesByIds(
        googleSubsIds = googleSubsIds,
        onSuccess = onSuccess,
        onFailure = { errorMessage, _ -> onFailure(errorMessage) }
    )
}
