/*
 * Turns payment-success screen events into analytics calls and a one-shot navigation event.
 * SetTrialActionType records whether the purchase was a buy and logs start-using once. NextClick
 * then logs the click tagged by that flag and emits OpenMain through a channel the UI collects.
 * Notification clicks map straight to analytics logs.
 */
package io.zalvaro.android.core.ui.payment_success

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.zalvaro.android.core.data.ui.analytics.AnalyticsPaymentSuccessActionType
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.events.PaymentSuccessEvent
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class PaymentSuccessTrialViewModel @Inject constructor(
    private val analyticsReportRepository: AnalyticsReportRepository
) : ViewModel() {
    /**
     * Guards logStartUsing so repeated SetTrialActionType events log it only once per ViewModel
     * instance.
     */
    private var isStartUsingLogged: Boolean = false
    /**
     * A channel delivers each event to one collector and does not replay it on resubscribe, so
     * OpenMain navigates once.
     */
    private val _liveEvent = Channel<PaymentSuccessEvent>(Channel.BUFFERED)
    val liveEvent: Flow<PaymentSuccessEvent> = _liveEvent.receiveAsFlow()

    /**
     * Defaults to true, so a NextClick before any SetTrialActionType is reported as
     * BUY_SUBSCRIPTION.
     */
    private var isBuy: Boolean = true
    private var isTrialPurchase: Boolean = true

    fun handleEvent(event: PaymentSuccessEvent) {
        when (event) {
            PaymentSuccessEvent.NextClick -> openMain()
            is PaymentSuccessEvent.SetTrialActionType -> setActionType(event.isBuy, event.isTrialPurchase)
            is PaymentSuccessEvent.AllowNotificationsClick -> {
                handleAllowNotificationsClick()
            }
            is PaymentSuccessEvent.AllowNotificationsConfirmed -> {
                handleAllowNotificationsConfirmed()
            }
            else -> Unit
        }
    }

    private fun handleAllowNotificationsClick() {
        analyticsReportRepository.logPushEnabled()
    }

    private fun handleAllowNotificationsConfirmed() {
        analyticsReportRepository.logPushEnabledConfirmed()
    }

    private fun setActionType(isBuy: Boolean, isTrialPurchase: Boolean) {
        this.isBuy = isBuy
        this.isTrialPurchase = isTrialPurchase
        if (!isStartUsingLogged) {
            isStartUsingLogged = true
            analyticsReportRepository.logStartUsing()
        }
    }

    private fun openMain() {
        // For example, isBuy = false reports CHANGE_PLAN.
        analyticsReportRepository.logStartAfterPaymentClick(
            if (isBuy) AnalyticsPaymentSuccessActionType.BUY_SUBSCRIPTION else AnalyticsPaymentSuccessActionType.CHANGE_PLAN
        )

        // Sending is a suspend call, so it runs in viewModelScope, which is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            sendEvent(PaymentSuccessEvent.OpenMain)
        }
    }

    private suspend fun sendEvent(event: PaymentSuccessEvent) {
        _liveEvent.send(event)
    }
}
