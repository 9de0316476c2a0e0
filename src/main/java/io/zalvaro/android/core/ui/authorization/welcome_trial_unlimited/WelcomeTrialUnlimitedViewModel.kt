/*
 * Drives the unlimited-trial welcome screen by turning incoming AuthorizationEvent values into
 * one-shot events for the UI. The UI calls handleEvent, and each branch either loads data (app
 * locale, trial subscription state) or logs an analytics click, then sends an event into a
 * buffered channel. The UI collects getLiveEvent, which reads that channel as a flow, so each
 * event goes to a single collector and is consumed once. Sends run in viewModelScope, so work
 * still pending is cancelled when the ViewModel is cleared.
 */
package io.zalvaro.android.core.ui.authorization.welcome_trial_unlimited

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import io.zalvaro.android.core.data.ui.TrialSubscriptionsLoadResult
import io.zalvaro.android.core.data.ui.analytics.AnalyticsAuthByKeyPlace
import io.zalvaro.android.core.data.ui.analytics.AnalyticsWriteToSupportPlace
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.di.use_case.GetLocaleUseCase
import io.zalvaro.android.core.di.use_case.GetOrLoadTrialSubscriptionsDataUseCase
import io.zalvaro.android.core.events.AuthorizationEvent
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class WelcomeTrialUnlimitedViewModel @Inject constructor(
    private val getLocaleUseCase: GetLocaleUseCase,
    private val analyticsReportRepository: AnalyticsReportRepository,
    private val getOrLoadTrialSubscriptionsDataUseCase: GetOrLoadTrialSubscriptionsDataUseCase,
) : ViewModel() {

    /**
     * Buffered so that sends do not suspend while the UI is not collecting, for example during a
     * lifecycle change. Once the buffer is full, send suspends the coroutine that launched it.
     */
    private val _liveEvent = Channel<AuthorizationEvent>(Channel.BUFFERED)
    private val liveEvent = _liveEvent.receiveAsFlow()

    fun getLiveEvent(): Flow<AuthorizationEvent> = liveEvent

    /**
     * Only these six events are acted on. Any other AuthorizationEvent, including the result
     * events this class emits itself, such as AppLanguageReady, falls into the empty else branch
     * and is ignored.
     */
    fun handleEvent(event: AuthorizationEvent) {
        when (event) {
            AuthorizationEvent.LoadAppLanguage -> handleLoadAppLanguage()
            AuthorizationEvent.LoadTrialSubscriptions -> handleLoadTrialSubscriptions()
            AuthorizationEvent.OpenLoginByEmail -> loginAction(event)
            AuthorizationEvent.OpenLoginByKey -> haveKeyAction(event)
            AuthorizationEvent.OpenWriteToSupport -> writeToSupportAction(event)
            AuthorizationEvent.OpenBuySubscription -> buySubscriptionAction(event)
            else -> {}
        }
    }

    private fun handleLoadTrialSubscriptions() {
        viewModelScope.launch {
            when (val result = getOrLoadTrialSubscriptionsDataUseCase()) {
                is TrialSubscriptionsLoadResult.Success -> {
                    Timber.d("WelcomeTrialUnlimitedViewModel: trial subscriptions data = ${result.data}")
                    sendEvent(
                        AuthorizationEvent.TrialSubscriptionsLoaded(result.data.isTrialUsed)
                    )
                }
                is TrialSubscriptionsLoadResult.Failure -> {
                    // If billing is unavailable, the trial purchase path is skipped and the user
                    // is sent to email login. Any other failure code emits
                    // TrialSubscriptionsUnavailable, so the welcome screen is still shown, without
                    // prices.
                    when (result.billingResponseCode) {
                        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                            Timber.w("WelcomeTrialUnlimitedViewModel: billing unavailable, opening email login")
                            sendEvent(AuthorizationEvent.OpenLoginByEmail)
                        }
                        else -> {
                            Timber.e(
                                "WelcomeTrialUnlimitedViewModel: failed to load trial subscriptions data, showing welcome without prices; responseCode=%s",
                                result.billingResponseCode,
                            )
                            sendEvent(AuthorizationEvent.TrialSubscriptionsUnavailable)
                        }
                    }
                }
            }
        }
    }

    private fun handleLoadAppLanguage() {
        viewModelScope.launch {
            val language = getLocaleUseCase()
            sendEvent(AuthorizationEvent.AppLanguageReady(language))
        }
    }

    private fun buySubscriptionAction(event: AuthorizationEvent) {
        viewModelScope.launch {
            // Unlike the other click handlers, this one logs inside the coroutine. The analytics
            // call therefore runs asynchronously, and the event is sent after it returns.
            analyticsReportRepository.logNewAccountTrial()
            sendEvent(event)
        }
    }

    private fun loginAction(event: AuthorizationEvent) {
        analyticsReportRepository.logTrialLogin()
        // The launch is needed only because sendEvent suspends. The analytics call above runs
        // first, synchronously on the caller's thread.
        viewModelScope.launch { sendEvent(event) }
    }

    private fun haveKeyAction(event: AuthorizationEvent) {
        analyticsReportRepository.logAuthByKeyClick(AnalyticsAuthByKeyPlace.WELCOME)
        viewModelScope.launch { sendEvent(event) }
    }

    private fun writeToSupportAction(event: AuthorizationEvent) {
        analyticsReportRepository.logWriteToSupportClick(AnalyticsWriteToSupportPlace.WELCOME)
        viewModelScope.launch { sendEvent(event) }
    }

    /**
     * Suspends only while the channel buffer is full. It would throw on a closed channel, but this
     * class never closes it.
     */
    private suspend fun sendEvent(event: AuthorizationEvent) = _liveEvent.send(event)
}
