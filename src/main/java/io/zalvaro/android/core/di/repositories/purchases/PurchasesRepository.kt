/*
 * Defines the subscription billing contract. Product and price lookups report through onSuccess
 * and onFailure callbacks instead of return values. Server calls return a RequestResult with a
 * String error message. startPurchase returns nothing, and in the shown implementation its outcome
 * arrives only as events on getEventStream, so a caller needs to collect that stream to learn how
 * a purchase ended. isGooglePlayServicesAvailable is a plain synchronous check.
 */
package io.zalvaro.android.core.di.repositories.purchases

import android.app.Activity

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

import io.zalvaro.android.core.data.ui.GooglePriceData
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.events.PurchasesRepositoryEvent

import kotlin.Throws

import kotlinx.coroutines.flow.Flow

import org.json.JSONException

interface PurchasesRepository {
    fun getEventStream(): Flow<PurchasesRepositoryEvent>

    fun initBillingClient()

    suspend fun getSubsInfo(
        subsIds: List<String>,
        onSuccess: (subsInfo: List<ProductDetails>) -> Unit,
        onFailure: () -> Unit
    )

    suspend fun getGoogleSubscriptionsPricesByIds(
        googleSubscriptionsIds: List<String>,
        onSuccess: (googlePrices: List<GooglePriceData>) -> Unit,
        onFailure: (errorMessage: String) -> Unit
    )

    /**
     * Like getGoogleSubscriptionsPricesByIds, with the regular price and whether a free trial
     * phase is offered; billingResult is null when the query gave none.
     */
    suspend fun getTrialGoogleSubscriptionsPricesByIds(
        googleSubsIds: List<String>,
        onSuccess: (googlePrices: List<GooglePriceData>) -> Unit,
        onFailure: (errorMessage: String, billingResult: BillingResult?) -> Unit
    )

    fun isGooglePlayServicesAvailable(): Boolean

    /**
     * The JSONException comes from building the JSON request body; oldSubscriptionId is optional
     * and is added to the body only when it is not null.
     */
    @Throws(JSONException::class)
    suspend fun sendPurchaseData(purchase: Purchase, oldSubscriptionId: String?): RequestResult<Any, String>

    suspend fun changeSubscription(oldSubscriptionId: String, newTariffId: String): RequestResult<Any, String>

    fun startPurchase(activity: Activity, subsIds: List<String>)
}
