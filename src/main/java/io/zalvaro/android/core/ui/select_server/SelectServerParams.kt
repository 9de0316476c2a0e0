/*
 * Constant string keys for select-server parameters, each equal to its own name.
 */
package io.zalvaro.android.core.ui.select_server

object SelectServerParams {
    const val SUBSCRIPTION = "SUBSCRIPTION"
    const val OLD_SUBSCRIPTION_ID = "OLD_SUBSCRIPTION_ID"
}
