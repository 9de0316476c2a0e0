/*
 * Sends the first Google Play purchase to the backend once billing reports it, then turns the
 * outcome into view-model events. It reads the view model's selectedSubscription and
 * isTrialAvailable, and builds a GoogleSubscriptionData from the purchase token, first product id
 * and original JSON for getMainDataNewUseCase. On success the returned data is cached, a trial
 * confirmation is logged when a trial applies, and OpenPaymentSuccess is emitted. Each failure
 * path instead emits an Error event whose action either retries the send or asks for an app
 * restart.
 */
package io.zalvaro.android.core.ui.subscriptions_trial_offer

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.data.ui.GoogleSubscriptionData
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.TrialStartAnalyticsData
import io.zalvaro.android.core.events.SubscriptionOfferEvent

import java.net.UnknownHostException

internal suspend fun SubscriptionsTrialOfferViewModel.sendPurchasesDataRoutine(
    purchases: ArrayList<Purchase>,
    billResult: BillingResult
) {
    try {
        // Only the first purchase and its first product are used. An empty list, or a first
        // purchase with no products, goes to the critical-error branch.
        if (purchases.isNotEmpty() && purchases.first().products.isNotEmpty()) {
            val purchase = purchases.first()
            val purchaseToken = purchase.purchaseToken
            val productId = purchase.products.first()

            // Stays null unless a trial is available, so OpenPaymentSuccess carries analytics only
            // for trial purchases.
            var trialAnalyticsData: TrialStartAnalyticsData? = null
            val subscription = selectedSubscription
            // Price and currency become null when no subscription is selected or it has no Google
            // price data.
            val priceData = subscription?.googlePriceData

            if (isTrialAvailable) {
                trialAnalyticsData = TrialStartAnalyticsData(
                    purchaseToken = purchaseToken,
                    subscriptionId = productId,
                    price = priceData?.value,
                    currency = priceData?.currency
                )
            }

            val googleSubscriptionData = GoogleSubscriptionData(
                purchaseToken = purchaseToken,
                productId = productId,
                jsonData = purchase.originalJson
            )

            val requestResult = getMainDataNewUseCase(
                subs = arrayListOf(googleSubscriptionData)
            )

            when (requestResult) {
                is RequestResult.Success -> {
                    // The new main data is cached before the success event, so the screen that
                    // handles it can read the updated state.
                    setMainDataCacheUseCase(requestResult.data)

                    if (isTrialAvailable) {
                        analyticsReportRepository.logTrialConfirmed()
                    }

                    sendEvent(
                        SubscriptionOfferEvent.OpenPaymentSuccess(
                            isTrialPurchase = isTrialAvailable,
                            trialStartAnalyticsData = trialAnalyticsData
                        )
                    )
                }
                is RequestResult.Error -> {
                    // The retry action calls sendPurchasesData again with the same billing result
                    // and purchases.
                    _liveEvent.send(
                        SubscriptionOfferEvent.Error(
                            error = ZalvaRoError(
                                errorType = ErrorType.SERVER_ERROR,
                                action = { sendPurchasesData(billResult, purchases) }
                            )
                        )
                    )
                }
            }
        } else {
            _liveEvent.send(
                SubscriptionOfferEvent.Error(
                    error = ZalvaRoError(
                        errorType = ErrorType.CRITICAL_ERROR,
                        action = { handleEvent(SubscriptionOfferEvent.RequestRestartApp) }
                    )
                )
            )
        }
    } catch (e: Throwable) {
        // A failed host lookup is reported as no internet and can be retried. Any other throwable
        // from the block ends in a critical error that offers an app restart.
        if (e is UnknownHostException) {
            _liveEvent.send(
                SubscriptionOfferEvent.Error(
                    error = ZalvaRoError(
                        errorType = ErrorType.NO_INTERNET_CONNECTION,
                        action = { sendPurchasesData(billResult, purchases) }
                    )
                )
            )
        } else {
            _liveEvent.send(
                SubscriptionOfferEvent.Error(
                    error = ZalvaRoError(
                        errorType = ErrorType.CRITICAL_ERROR,
                        action = { handleEvent(SubscriptionOfferEvent.RequestRestartApp) }
                    )
                )
            )
        }
    }
}
