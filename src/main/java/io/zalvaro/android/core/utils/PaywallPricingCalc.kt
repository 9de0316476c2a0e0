/*
 * Price helpers for a paywall: yearly savings against paying monthly, rounded down to a tidy
 * figure; a per-month price for an annual plan, rounded up to one decimal; and plain-string
 * formatting without trailing zeros.
 */
package io.zalvaro.android.core.utils

import java.math.RoundingMode
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

private const val MONTHS_IN_YEAR = 12

private const val NICE_ROUND_THRESHOLD = 100.0

object PaywallPricingCalc {

    fun niceRoundDown(value: Double): Double? = when {
        value <= 0.0 -> null
        value < NICE_ROUND_THRESHOLD -> floor(value)

        else -> {
            // Keeps two significant digits, e.g. 1234.5 gives magnitude 1000, step 100, result
            // 1200.
            val magnitude = 10.0.pow(floor(log10(value)))
            val step = magnitude / 10.0
            floor(value / step) * step
        }
    }

    fun prettySavings(monthlyPrice: Double, annualPrice: Double): Double? =
        niceRoundDown(rawSavings(monthlyPrice, annualPrice))

    fun trimZeroFraction(value: Double): String = value.toBigDecimal().stripTrailingZeros().toPlainString()

    fun perMonth(annualPrice: Double): Double =
        annualPrice.toBigDecimal()
            .divide(
                MONTHS_IN_YEAR.toBigDecimal(),
                1,
                RoundingMode.CEILING,
            )
            .toDouble()

    fun rawSavings(monthlyPrice: Double, annualPrice: Double): Double =
        (monthlyPrice * MONTHS_IN_YEAR) - annualPrice
}
