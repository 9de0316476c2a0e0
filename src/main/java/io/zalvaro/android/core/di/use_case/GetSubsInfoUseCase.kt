/*
 * Queries the purchases repository for Play Billing ProductDetails of the given subscription ids
 * and reports the outcome through callbacks.
 */
package io.zalvaro.android.core.di.use_case

import com.android.billingclient.api.ProductDetails
import io.zalvaro.android.core.di.repositories.purchases.PurchasesRepository
import javax.inject.Inject

class GetSubsInfoUseCase @Inject constructor(
    private val purchasesRepository: PurchasesRepository
) {
    /**
     * onFailure takes no arguments, so unlike the Google price lookup no error message reaches the
     * caller.
     */
    suspend operator fun invoke(
        subsIds: List<String>,
        onSuccess: (subscriptionsList: List<ProductDetails>) -> Unit,
        onFailure: () -> Unit
    ) {
        purchasesRepository.getSubsInfo(
            subsIds = subsIds,
            onSuccess = onSuccess,
            onFailure = onFailure
        )
    }
}
