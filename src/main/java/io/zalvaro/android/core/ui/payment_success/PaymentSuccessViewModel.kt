/*
 * Turns payment-success screen events into an analytics call and a navigation event sent back to
 * observers. handleEvent dispatches the events: SetActionType stores a flag, and NextClick logs
 * one of two analytics action types based on that flag, then emits OpenMain through liveEvent.
 * SetActionType must arrive before NextClick for the change-plan type to be logged. Otherwise the
 * default of true logs a buy.
 */
package io.zalvaro.android.core.ui.payment_success

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import io.zalvaro.android.core.data.ui.analytics.AnalyticsPaymentSuccessActionType
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.events.PaymentSuccessEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PaymentSuccessViewModel @Inject constructor(
    private val analyticsReportRepository: AnalyticsReportRepository
) : ViewModel() {

    // Live events
    private val _liveEvent = MutableSharedFlow<PaymentSuccessEvent>()
    /**
     * The flow has no replay and no buffer. An event emitted while no collector is active is
     * dropped, and emit suspends until the current collectors take it.
     */
    val liveEvent: SharedFlow<PaymentSuccessEvent> = _liveEvent.asSharedFlow()

    // Plan type
    private var isBuy = true

    // Events
    fun handleEvent(event: PaymentSuccessEvent) {
        when (event) {
            // Flow:      Next click
            // Action:    Open main
            PaymentSuccessEvent.NextClick -> openMain()

            // Flow:      Set action
            // Action:    Set type of flow
            is PaymentSuccessEvent.SetActionType -> setActionType(event.isBuy)

            else -> {}
        }
    }

    // Set action type
    private fun setActionType(isBuy: Boolean) {
        this.isBuy = isBuy
    }

    // Open main
    private fun openMain() {
        // Analytics
        analyticsReportRepository.logStartAfterPaymentClick(
            if (isBuy) AnalyticsPaymentSuccessActionType.BUY_SUBSCRIPTION
            else AnalyticsPaymentSuccessActionType.CHANGE_PLAN
        )

        // Send event
        viewModelScope.launch {
            sendEvent(PaymentSuccessEvent.OpenMain)
        }
    }

    // Live event send
    private suspend fun sendEvent(event: PaymentSuccessEvent) {
        _liveEvent.emit(event)
    }
}
