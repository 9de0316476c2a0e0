package io.zalvaro.android.core.events

sealed class PaymentSuccessEvent {
    /**
     * isBuy tells whether the payment was a purchase or another action type.
     */
    data class SetActionType(val isBuy: Boolean) : PaymentSuccessEvent()

    data object NextClick : PaymentSuccessEvent()
    data object OpenMain : PaymentSuccessEvent()
}
