/*
 * Builds a one-line plan description from localized resources, made of the price, the billing
 * period and the data limit. Google Pay plans show the store's formatted price when it exists, and
 * otherwise fall back to a resource format without a price. Other plans show the sum as a whole
 * number, with the currency symbol placed by the device's first locale.
 */
package io.zalvaro.android.core.utils

import android.content.res.Resources
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.SubscriptionItem

fun SubscriptionItem.formatPlanText(resources: Resources): String {
    val period = if (monthNumPeriod >= 12) {
        // Periods of 12 months or more are shown in whole years by integer division, so 18 months
        // becomes 1 year and the 6 extra months are dropped.
        val years = monthNumPeriod / 12
        resources.getQuantityString(R.plurals.period_years, years, years)
    } else {
        resources.getQuantityString(R.plurals.period_months, monthNumPeriod, monthNumPeriod)
    }

    val dataLimitText = if (isUnlimited) {
        resources.getString(R.string.subscription_info_unlimited_data)
    } else {
        resources.getString(R.string.subscription_info_data_limit, dataLimit)
    }

    val priceFor = resources.getString(R.string.subscription_info_price_for)

    return if (isGooglePay) {
        // The local copy lets the null check below smart-cast the property.
        val googlePriceData = googlePriceData
        if (googlePriceData != null) {
            "${googlePriceData.formattedPrice} $priceFor $period, $dataLimitText"
        } else {
            resources.getString(R.string.subscription_info_google_pay_format, period, dataLimitText)
        }
    } else {
        val locale = resources.configuration.locales[0]
        // Only the first configured locale decides the order. For Russian the symbol follows the
        // amount, as in "299 ₽". toInt truncates, so 299.9 prints as 299.
        if (locale.language == "ru") {
            "${sum.toInt()} $currencySymbol $priceFor $period, $dataLimitText"
        } else {
            "$currencySymbol ${sum.toInt()} $priceFor $period, $dataLimitText"
        }
    }
}
