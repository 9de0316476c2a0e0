package io.zalvaro.android.core.events

sealed class PaymentSuccessEvent {
    /**
     * isBuy tells whether the payment was a purchase or another action type.
     */
    data class SetActionType(val isBuy: Boolean) : PaymentSuccessEvent()

    data object NextClick : PaymentSuccessEvent()
    data object OpenMain : PaymentSuccessEvent()

    /**
     * The trial screen's variant of SetActionType, also telling whether a trial was started.
     */
    data class SetTrialActionType(val isBuy: Boolean, val isTrialPurchase: Boolean) : PaymentSuccessEvent()
    data object AllowNotificationsClick : PaymentSuccessEvent()
    data object AllowNotificationsConfirmed : PaymentSuccessEvent()
}
