package io.zalvaro.android.core.events

import io.zalvaro.android.core.data.AppLanguage
import io.zalvaro.android.core.data.ui.ZalvaRoError

/**
 * Requests from the authorization screens and the outcomes sent back to them. Each screen handles
 * only its own subset and leaves the rest to an else branch.
 */
sealed class AuthorizationEvent {
    data object OpenLoginByEmail : AuthorizationEvent()
    data object OpenLoginByKey : AuthorizationEvent()
    data object OpenBuySubscription : AuthorizationEvent()
    data object OpenWriteToSupport : AuthorizationEvent()
    data object OpenChangePassword : AuthorizationEvent()
    data object OpenMain : AuthorizationEvent()
    data object GoBack : AuthorizationEvent()

    data object LoginByKey : AuthorizationEvent()
    data object LoginByEmail : AuthorizationEvent()
    data object WaitingToOpenMain : AuthorizationEvent()

    data object ShowLoading : AuthorizationEvent()
    data object HideLoading : AuthorizationEvent()

    data object LoginSuccess : AuthorizationEvent()
    data class LoginFailure(val error: String) : AuthorizationEvent()
    data object LoginFailureInternet : AuthorizationEvent()
    data object LoginErrorKeyIsEmpty : AuthorizationEvent()
    data object LoginErrorEmailDataIsEmpty : AuthorizationEvent()
    data object LoginErrorEmailLoginIsEmpty : AuthorizationEvent()
    data object LoginErrorEmailPasswordIsEmpty : AuthorizationEvent()

    data object PasswordRecoverySuccess : AuthorizationEvent()

    data class Error(val error: ZalvaRoError) : AuthorizationEvent()

    data object LoadAppLanguage : AuthorizationEvent()
    data class AppLanguageReady(val appLanguage: AppLanguage) : AuthorizationEvent()

    data object LoadTrialSubscriptions : AuthorizationEvent()
    data class TrialSubscriptionsLoaded(val isTrialUsed: Boolean) : AuthorizationEvent()
    data object TrialSubscriptionsUnavailable : AuthorizationEvent()
}
