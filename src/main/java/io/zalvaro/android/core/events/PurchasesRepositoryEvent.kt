/*
 * Sealed events for purchase handling: an error, an update pairing a BillingResult with its
 * purchases, and a payload-free cancel case.
 */
package io.zalvaro.android.core.events

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

sealed class PurchasesRepositoryEvent() {
    /**
     * Both fields are nullable, so consumers must handle a missing code or message.
     */
    data class PurchaseError(
        val responseCode: Int?,
        val message: String?,
    ) : PurchasesRepositoryEvent()

    data class PurchaseUpdated(
        val billingResult: BillingResult,
        val purchases: List<Purchase>,
    ) : PurchasesRepositoryEvent()

    data object PurchaseUserCanceled : PurchasesRepositoryEvent()
}
