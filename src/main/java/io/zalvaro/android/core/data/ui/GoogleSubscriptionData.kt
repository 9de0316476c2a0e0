/*
 * Holds a subscription purchase's token, product id and raw JSON as one Serializable value.
 */
package io.zalvaro.android.core.data.ui

import java.io.Serializable

data class GoogleSubscriptionData(
    val purchaseToken: String,
    val productId: String,
    val jsonData: String
) : Serializable
