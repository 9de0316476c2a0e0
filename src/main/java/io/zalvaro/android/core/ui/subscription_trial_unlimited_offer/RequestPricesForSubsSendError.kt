/*
 * Sends the view model a no-internet error event that carries a retry action for reloading
 * subscription data.
 */
package io.zalvaro.android.core.ui.subscription_trial_unlimited_offer

import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.events.SubscriptionOfferEvent

internal suspend fun SubscriptionsTrialUnlimitedOfferViewModel.sendNoInternetError() {

    val errorData = ZalvaRoError(
        errorType = ErrorType.NO_INTERNET_CONNECTION,
        action = { loadSubscriptionsData() }
    )

    _liveEvent.send(SubscriptionOfferEvent.Error(errorData))
}
