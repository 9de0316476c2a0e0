/*
 * Serializable link from a server location type code to a subscription id.
 */
package io.zalvaro.android.core.data.ui

import java.io.Serializable

data class GoogleSubsId(val serverLocationType: Int, val googleSubscriptionId: String): Serializable
