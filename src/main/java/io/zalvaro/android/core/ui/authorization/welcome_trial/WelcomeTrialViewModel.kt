/*
 * Turns welcome-screen AuthorizationEvent inputs into analytics logs and one-shot events for the
 * UI to collect. handleEvent routes each recognized event: most actions log an analytics entry and
 * forward the same event, while LoadAppLanguage gets the locale and emits AppLanguageReady
 * carrying it. All output passes through one buffered channel exposed as liveEvent, so each event
 * reaches a single collector once.
 */
package io.zalvaro.android.core.ui.authorization.welcome_trial

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.zalvaro.android.core.data.ui.analytics.AnalyticsAuthByKeyPlace
import io.zalvaro.android.core.data.ui.analytics.AnalyticsWriteToSupportPlace
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.di.use_case.GetLocaleUseCase
import io.zalvaro.android.core.events.AuthorizationEvent
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class WelcomeTrialViewModel @Inject constructor(
    private val getLocaleUseCase: GetLocaleUseCase,
    private val analyticsReportRepository: AnalyticsReportRepository
) : ViewModel() {

    /**
     * The buffer keeps events sent before the UI starts collecting; only when it is full does send
     * suspend the launching coroutine.
     */
    private val _liveEvent: Channel<AuthorizationEvent> = Channel(Channel.BUFFERED)
    val liveEvent: Flow<AuthorizationEvent> = _liveEvent.receiveAsFlow()

    /**
     * Any other event, including AppLanguageReady passed back in, falls into the empty else branch
     * and is dropped without logging or emission.
     */
    fun handleEvent(event: AuthorizationEvent) {
        when (event) {
            AuthorizationEvent.OpenBuySubscription -> buySubscriptionAction(event)
            AuthorizationEvent.OpenLoginByEmail -> loginAction(event)
            AuthorizationEvent.OpenLoginByKey -> haveKeyAction(event)
            AuthorizationEvent.LoadAppLanguage -> handleLoadAppLanguage()
            AuthorizationEvent.OpenWriteToSupport -> writeToSupportAction(event)
            else -> {}
        }
    }

    private fun handleLoadAppLanguage() {
        viewModelScope.launch {
            val language = getLocaleUseCase()
            sendEvent(AuthorizationEvent.AppLanguageReady(language))
        }
    }

    /**
     * Here the analytics call runs inside the coroutine before sendEvent, so the event goes out
     * only after the logging call returns.
     */
    private fun buySubscriptionAction(event: AuthorizationEvent) {
        viewModelScope.launch {
            analyticsReportRepository.logNewAccountTrial()
            sendEvent(event)
        }
    }

    /**
     * Logging runs synchronously on the caller's thread; only the send is moved into a coroutine,
     * because sendEvent suspends.
     */
    private fun loginAction(event: AuthorizationEvent) {
        analyticsReportRepository.logTrialLogin()
        viewModelScope.launch {
            sendEvent(event)
        }
    }

    private fun haveKeyAction(event: AuthorizationEvent) {
        analyticsReportRepository.logAuthByKeyClick(AnalyticsAuthByKeyPlace.WELCOME)
        viewModelScope.launch {
            sendEvent(event)
        }
    }

    private fun writeToSupportAction(event: AuthorizationEvent) {
        analyticsReportRepository.logWriteToSupportClick(AnalyticsWriteToSupportPlace.WELCOME)
        viewModelScope.launch {
            sendEvent(event)
        }
    }


    private suspend fun sendEvent(event: AuthorizationEvent) {
        this._liveEvent.send(event)
    }
}
