/*
 * Carries two lists of subscription items, named mainSubs and allSubs.
 */
package io.zalvaro.android.core.data.ui

data class SubscriptionsForOfferData(val mainSubs: List<SubscriptionItem>, val allSubs: List<SubscriptionItem>)
