/*
 * Serializable price for one subscription id: numeric value, currency, display string and trial
 * flag.
 */
package io.zalvaro.android.core.data.ui

import java.io.Serializable

data class GooglePriceData(val subscriptionId: String, val value: Double, val currency: String, val formattedPrice: String, val isTrialAvailable: Boolean = false) : Serializable
