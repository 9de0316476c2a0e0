/*
 * Holds a single string constant, IS_BUY, whose value matches its name.
 */
package io.zalvaro.android.core.ui.payment_success

object PaymentSuccessParams {
    const val IS_BUY = "IS_BUY"
}
