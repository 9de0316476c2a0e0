/*
 * Relays three navigation events from the change-password screen back to the UI as one-shot
 * events, logging an analytics click before the support and web cases. handleEvent picks the
 * branch, and each branch launches a coroutine in viewModelScope that emits the unchanged event
 * into a shared flow the UI collects.
 */
package io.zalvaro.android.core.ui.authorization.change_password

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.zalvaro.android.core.data.ui.analytics.AnalyticsGoToWebPlace
import io.zalvaro.android.core.data.ui.analytics.AnalyticsWriteToSupportPlace
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.events.AuthorizationEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ChangePasswordViewModel @Inject constructor(
    private val analyticsReportRepository: AnalyticsReportRepository,
) : ViewModel() {

    /**
     * With no replay and no buffer, an event emitted while nothing is collecting is dropped, and
     * it is never redelivered after a configuration change.
     */
    private val _liveEvent = MutableSharedFlow<AuthorizationEvent>()

    val liveEvent: SharedFlow<AuthorizationEvent> = _liveEvent.asSharedFlow()

    fun handleEvent(event: AuthorizationEvent) {
        // Any other AuthorizationEvent is ignored, so the UI never receives it.
        when (event) {
            AuthorizationEvent.GoBack -> goBackAction(event = event)
            AuthorizationEvent.OpenWriteToSupport -> writeToSupportAction(event = event)
            AuthorizationEvent.OpenChangePassword -> changePasswordAction(event = event)

            else -> Unit
        }
    }

    private fun goBackAction(event: AuthorizationEvent) {
        viewModelScope.launch {
            sendEvent(event = event)
        }
    }

    private fun writeToSupportAction(event: AuthorizationEvent) {
        // The click is logged synchronously, before the coroutine is launched.
        analyticsReportRepository.logWriteToSupportClick(place = AnalyticsWriteToSupportPlace.CHANGE_PASSWORD)

        viewModelScope.launch {
            sendEvent(event = event)
        }
    }

    private fun changePasswordAction(event: AuthorizationEvent) {
        analyticsReportRepository.logGoToWeb(place = AnalyticsGoToWebPlace.CHANGE_PASSWORD)

        viewModelScope.launch {
            sendEvent(event = event)
        }
    }

    private suspend fun sendEvent(event: AuthorizationEvent) {
        // Suspends until every current collector has taken the event.
        _liveEvent.emit(event)
    }
}
