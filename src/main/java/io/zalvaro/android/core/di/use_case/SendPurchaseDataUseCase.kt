/*
 * Hands a Play Billing Purchase and an optional previous subscription id to the purchases
 * repository and returns its RequestResult.
 */
package io.zalvaro.android.core.di.use_case

import com.android.billingclient.api.Purchase
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.di.repositories.purchases.PurchasesRepository
import javax.inject.Inject
import org.json.JSONException

class SendPurchaseDataUseCase @Inject constructor(private val purchasesRepository: PurchasesRepository) {

    @Throws(JSONException::class)
    suspend operator fun invoke(
        purchase: Purchase,
        oldSubscriptionId: String?
    ): RequestResult<*, String> {
        return purchasesRepository.sendPurchaseData(purchase, oldSubscriptionId)
    }
}
