/*
 * Relays the welcome screen's button actions back to the screen as navigation events. handleEvent
 * sends each of four recognised AuthorizationEvents to its own action method. That method records
 * an analytics click where the button has one, then re-emits the same event unchanged on liveEvent
 * from viewModelScope. No other state is kept; the screen both sends and receives these events.
 */
package io.zalvaro.android.core.ui.authorization.welcome

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.zalvaro.android.core.data.ui.analytics.AnalyticsAuthByKeyPlace
import io.zalvaro.android.core.data.ui.analytics.AnalyticsWriteToSupportPlace
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.events.AuthorizationEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class WelcomeViewModel @Inject constructor(
    private val analyticsReportRepository: AnalyticsReportRepository,
) : ViewModel() {

    /**
     * No replay or buffer: an event emitted with no active collector is lost, even though its
     * analytics call has already run.
     */
    private val _liveEvent = MutableSharedFlow<AuthorizationEvent>()
    val liveEvent: SharedFlow<AuthorizationEvent> = _liveEvent.asSharedFlow()

    fun handleEvent(event: AuthorizationEvent) {
        // OpenBuySubscription is the only one of the four forwarded without an analytics log; any
        // other event falls into else and produces nothing.
        when (event) {
            AuthorizationEvent.OpenBuySubscription -> {
                buySubscriptionAction(event)
            }
            AuthorizationEvent.OpenLoginByEmail -> {
                loginAction(event)
            }
            AuthorizationEvent.OpenLoginByKey -> {
                haveKeyAction(event)
            }
            AuthorizationEvent.OpenWriteToSupport -> {
                writeToSupportAction(event)
            }
            else -> {}
        }
    }

    private fun buySubscriptionAction(event: AuthorizationEvent) {
        viewModelScope.launch {
            sendEvent(event)
        }
    }

    private fun loginAction(event: AuthorizationEvent) {
        // Logging runs synchronously before the launch, so the click is counted even if the
        // emitted event is never collected.
        analyticsReportRepository.logAuthByEmailClick()
        viewModelScope.launch {
            sendEvent(event)
        }
    }

    private fun haveKeyAction(event: AuthorizationEvent) {
        analyticsReportRepository.logAuthByKeyClick(place = AnalyticsAuthByKeyPlace.WELCOME)
        viewModelScope.launch {
            sendEvent(event)
        }
    }

    private fun writeToSupportAction(event: AuthorizationEvent) {
        analyticsReportRepository.logWriteToSupportClick(place = AnalyticsWriteToSupportPlace.WELCOME)
        viewModelScope.launch {
            sendEvent(event)
        }
    }

    private suspend fun sendEvent(event: AuthorizationEvent) {
        _liveEvent.emit(event)
    }
}
