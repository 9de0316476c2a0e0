/*
 * Finishes a purchase by registering it with the backend and deciding which event the paywall
 * receives. Only the first purchase and its first product are used, and trial analytics are built
 * from the price map filled by the trial load when isTrialAvailable is set. A server error or a
 * missing host gives a retry that runs sendPurchasesData again with the same arguments, while an
 * empty purchase or any other exception leads to a critical error that offers an app restart.
 */
package io.zalvaro.android.core.ui.subscription_trial_unlimited_offer

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.data.ui.GoogleSubscriptionData
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.TrialStartAnalyticsData
import io.zalvaro.android.core.events.SubscriptionOfferEvent
import java.net.UnknownHostException

// Body of the coroutine launched by sendPurchasesData: registers the first purchase with the backend.
internal suspend fun SubscriptionsTrialUnlimitedOfferViewModel.runSendPurchasesData(
    purchases: ArrayList<Purchase>,
    billResult: BillingResult
) {
    try {
        // Both checks must pass; an empty purchase list or a purchase with no products goes to the
        // critical error branch below.
        if (purchases.isNotEmpty() && purchases.first().products.isNotEmpty()) {
            val firstPurchase = purchases.first()
            val purchaseToken = firstPurchase.purchaseToken
            val productId = firstPurchase.products.first()

            // This is null when the product was not among the loaded trial plans, and the
            // analytics then carry a null value and currency.
            val selectedTrialSubscriptionData = trialPriceDataBySubscriptionId[productId]

            val trialStartAnalyticsData = if (isTrialAvailable) {
                TrialStartAnalyticsData(
                    purchaseToken,
                    productId,
                    selectedTrialSubscriptionData?.value,
                    selectedTrialSubscriptionData?.currency
                )
            } else {
                null
            }

            val data = GoogleSubscriptionData(
                purchaseToken,
                productId,
                firstPurchase.originalJson
            )

            // On success the returned main data is cached before the success event, so the next
            // screen can read it from the cache.
            when (val result = getMainDataNewUseCase.invoke(arrayListOf(data))) {
                is RequestResult.Success -> {
                    setMainDataCacheUseCase.invoke(result.data)
                    if (isTrialAvailable) {
                        analyticsReportRepository.logTrialConfirmed()
                    }
                    sendEvent(
                        SubscriptionOfferEvent.OpenPaymentSuccess(
                            isTrialAvailable,
                            trialStartAnalyticsData
                        )
                    )
                }
                is RequestResult.Error -> _liveEvent.send(
                    SubscriptionOfferEvent.Error(
                        ZalvaRoError(ErrorType.SERVER_ERROR) { sendPurchasesData(billResult, purchases) }
                    )
                )
            }
        } else
            _liveEvent.send(
                SubscriptionOfferEvent.Error(
                    ZalvaRoError(ErrorType.CRITICAL_ERROR) { handleEvent(SubscriptionOfferEvent.RequestRestartApp) }
                )
            )
    } catch (error: Throwable) {
        // UnknownHostException keeps the purchase data for a retry; any other throwable cannot be
        // retried here and instead asks for a restart.
        when (error) {
            is UnknownHostException -> _liveEvent.send(
                SubscriptionOfferEvent.Error(
                    ZalvaRoError(ErrorType.NO_INTERNET_CONNECTION) { sendPurchasesData(billResult, purchases) }
                )
            )
            else -> _liveEvent.send(
                SubscriptionOfferEvent.Error(
                    ZalvaRoError(ErrorType.CRITICAL_ERROR) { handleEvent(SubscriptionOfferEvent.RequestRestartApp) }
                )
            )
        }
    }
}
