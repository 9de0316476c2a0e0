/*
 * Month counts compared with monthNumPeriod to tell monthly from yearly plans.
 */
package io.zalvaro.android.core.views

internal const val MONTH = 1
internal const val YEAR = 12
