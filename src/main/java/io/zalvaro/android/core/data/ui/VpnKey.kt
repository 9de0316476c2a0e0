package io.zalvaro.android.core.data.ui

/**
 * The access key (or Xray config URL) of a subscription; empty when the server sent none.
 */
data class VpnKey(
    val key: String
)
