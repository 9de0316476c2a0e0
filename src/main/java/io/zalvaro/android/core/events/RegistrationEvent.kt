/*
 * Models the registration flow's events as a sealed class; unlike the top-level Error, none of
 * these cases is a BaseEvent.
 */
package io.zalvaro.android.core.events

import io.zalvaro.android.core.data.ui.ZalvaRoError

sealed class RegistrationEvent {
    data object OpenScreen: RegistrationEvent()
    data object ShowLoading: RegistrationEvent()
    /**
     * This nested Error is a different type from the top-level Error, though both wrap a
     * ZalvaRoError.
     */
    data class Error(val error: ZalvaRoError): RegistrationEvent()
    data object GetCode: RegistrationEvent()
    data object GetCodeActive: RegistrationEvent()
    data object CodeSendingFromEmailSuccess: RegistrationEvent()
    data class CodeSendingToEmailSuccess(val email: String): RegistrationEvent()
    data class Next(val code: String): RegistrationEvent()
    data class SetEmail(val email: String): RegistrationEvent()
    data class DataReady(val email: String): RegistrationEvent()
}
