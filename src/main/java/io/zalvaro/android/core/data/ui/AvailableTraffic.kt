/*
 * Pairs a traffic amount with the subscription id it belongs to.
 */
package io.zalvaro.android.core.data.ui

data class AvailableTraffic(val amount: Int, val subsId: Int)
