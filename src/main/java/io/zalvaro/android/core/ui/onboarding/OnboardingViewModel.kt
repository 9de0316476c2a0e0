/*
 * Reacts to onboarding screen events. The login and how-to-login events only log analytics, and
 * SetShown persists the shown mark through a use case inside a coroutine.
 */
package io.zalvaro.android.core.ui.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.di.use_case.SetOnboardingShownUseCase
import io.zalvaro.android.core.events.OnboardingEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class OnboardingViewModel @Inject constructor(
    private val setOnboardingShownUseCase: SetOnboardingShownUseCase,
    private val analyticsReportRepository: AnalyticsReportRepository,
) : ViewModel() {

    /**
     * Has no replay, so a collector receives only events emitted after it subscribes.
     */
    private val _liveEvent = MutableSharedFlow<OnboardingEvent>()
    val liveEvent: SharedFlow<OnboardingEvent> = _liveEvent.asSharedFlow()

    /**
     * Unmatched OnboardingEvent variants reach the empty else and do nothing.
     */
    fun handleEvent(event: OnboardingEvent) {
        when (event) {
            is OnboardingEvent.SetShown -> setOnboardingShown()
            is OnboardingEvent.OpenLogin -> logOpenLogin()
            is OnboardingEvent.OpenHowToLogin -> logOpenHowToLogin()
            else -> {}
        }
    }

    private fun logOpenLogin() {
        analyticsReportRepository.logLoginOnboarding()
    }

    private fun logOpenHowToLogin() {
        analyticsReportRepository.logForgotCredsOnboarding()
    }

    /**
     * The suspending write runs in viewModelScope, so it is cancelled if the ViewModel is cleared
     * first. Each SetShown event launches another write.
     */
    private fun setOnboardingShown() {
        viewModelScope.launch {
            setOnboardingShownUseCase.invoke()
        }
    }
}
