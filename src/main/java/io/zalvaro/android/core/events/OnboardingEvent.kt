/*
 * Closed set of onboarding events: one carries a loaded AppLanguage and the other nine are
 * data-free singletons, so a `when` over them can be exhaustive.
 */
package io.zalvaro.android.core.events

import io.zalvaro.android.core.data.AppLanguage

sealed class OnboardingEvent {
    data class LocaleLoaded(val appLanguage: AppLanguage) : OnboardingEvent()

    data object GetLocale : OnboardingEvent()
    data object ForgetCreds : OnboardingEvent()
    data object SetShown : OnboardingEvent()
    data object OpenLoginFromDescription : OnboardingEvent()
    data object OpenSupportFromDescription : OnboardingEvent()
    data object OpenPaperProfileFromDescription : OnboardingEvent()
    data object OpenLogin : OnboardingEvent()
    data object OpenHowToLogin : OnboardingEvent()
    data object Login : OnboardingEvent()
}
