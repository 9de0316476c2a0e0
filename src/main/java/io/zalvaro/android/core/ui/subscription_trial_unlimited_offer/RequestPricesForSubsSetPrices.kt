/*
 * Passes the offer data and Google price list unchanged to setPricesInData, giving the view model
 * a suspending entry point for applying prices.
 */
package io.zalvaro.android.core.ui.subscription_trial_unlimited_offer

import io.zalvaro.android.core.data.ui.GooglePriceData
import io.zalvaro.android.core.data.ui.SubscriptionsForOfferData

internal suspend fun SubscriptionsTrialUnlimitedOfferViewModel.setPricesForSubs(
    subscriptionsForOfferData: SubscriptionsForOfferData,
    pricesData: List<GooglePriceData>
) {
    setPricesInData(subscriptionsForOfferData, pricesData)
}
