/*
 * Routes onboarding screen events to handlers: analytics events go straight to the report
 * repository, while loading the locale and marking onboarding as shown run as coroutines in
 * viewModelScope. A screen asks for the locale with GetLocale and receives it back as a
 * LocaleLoaded event on liveEvent.
 */
package io.zalvaro.android.core.ui.how_to_login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.zalvaro.android.core.data.ui.analytics.AnalyticsGoToWebPlace
import io.zalvaro.android.core.data.ui.analytics.AnalyticsWriteToSupportPlace
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.di.use_case.GetLocaleUseCase
import io.zalvaro.android.core.di.use_case.SetOnboardingShownUseCase
import io.zalvaro.android.core.events.OnboardingEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class HowToLoginViewModel @Inject constructor(
    private val setOnboardingShownUseCase: SetOnboardingShownUseCase,
    private val getLocaleUseCase: GetLocaleUseCase,
    private val analyticsReportRepository: AnalyticsReportRepository
) : ViewModel() {

    /**
     * With no replay or buffer, an emission reaches only collectors already subscribed, so one
     * sent before the UI starts collecting is lost.
     */
    private val _liveEvent = MutableSharedFlow<OnboardingEvent>()
    val liveEvent: SharedFlow<OnboardingEvent> = _liveEvent.asSharedFlow()

    /**
     * Any event not matched below, including LocaleLoaded, which this view model emits itself, is
     * ignored.
     */
    fun handleEvent(event: OnboardingEvent) {
        when (event) {
            OnboardingEvent.GetLocale -> getLocale()
            OnboardingEvent.SetShown -> setOnboardingShown()
            OnboardingEvent.OpenLoginFromDescription -> logOpenLogin()
            OnboardingEvent.OpenSupportFromDescription -> logOpenSupport()
            OnboardingEvent.OpenPaperProfileFromDescription -> logOpenWeb()
            else -> {
            }
        }
    }

    private fun logOpenLogin() {
        analyticsReportRepository.logLoginFromForgotCredsOnboarding()
    }

    private fun logOpenSupport() {
        analyticsReportRepository.logWriteToSupportClick(AnalyticsWriteToSupportPlace.ONBOARDING)
    }

    private fun logOpenWeb() {
        analyticsReportRepository.logGoToWeb(AnalyticsGoToWebPlace.ONBOARDING)
    }

    private fun setOnboardingShown() {
        // Launched in viewModelScope, so the write is cancelled if the view model is cleared
        // before it finishes.
        viewModelScope.launch {
            setOnboardingShownUseCase()
        }
    }

    private fun getLocale() {
        viewModelScope.launch {
            val locale = getLocaleUseCase()
            _liveEvent.emit(OnboardingEvent.LocaleLoaded(locale))
        }
    }
}
