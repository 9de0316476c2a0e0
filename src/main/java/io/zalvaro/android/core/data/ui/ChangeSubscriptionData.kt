/*
 * Pairs the current tariff, which may be null, with the available tariffs.
 */
package io.zalvaro.android.core.data.ui

data class ChangeSubscriptionData(val currentTariff: SubscriptionItem?, val availableTariffs: List<SubscriptionItem>)
