/*
 * Two helpers act on the trial offer view model from outside it: one passes fetched prices into
 * the offer data, and the other sends a no-internet error event.
 */
package io.zalvaro.android.core.ui.subscriptions_trial_offer

import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.data.ui.GooglePriceData
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.data.ui.SubscriptionsForOfferData
import io.zalvaro.android.core.events.SubscriptionOfferEvent

internal suspend fun requestPricesForSubs(
    vm: SubscriptionsTrialOfferViewModel,
    subscriptionsForOfferData: SubscriptionsForOfferData,
    pricesData: List<GooglePriceData>,
) {
    vm.setPricesInData(subscriptionsForOfferData, pricesData)
}

internal suspend fun sendNoInternetError(vm: SubscriptionsTrialOfferViewModel) {
    val error = ZalvaRoError(
        errorType = ErrorType.NO_INTERNET_CONNECTION,
        action = {
            vm.loadSubscriptionsData()
        }
    )
    // The retry action is only stored in the error, so loadSubscriptionsData runs again only when
    // whoever receives this event invokes it.
    vm._liveEvent.send(SubscriptionOfferEvent.Error(error))
}
