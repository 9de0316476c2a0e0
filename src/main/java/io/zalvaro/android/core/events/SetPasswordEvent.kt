/*
 * Closed set of events for the password-setting flow; because the class is sealed, a when over it
 * can be exhaustive without an else branch.
 */
package io.zalvaro.android.core.events

import io.zalvaro.android.core.data.ui.ZalvaRoError

sealed class SetPasswordEvent {
    data object CheckPasswordNotValid: SetPasswordEvent()
    data object PasswordNotValid: SetPasswordEvent()
    data object PasswordValid: SetPasswordEvent()
    data object PasswordsEquals: SetPasswordEvent()
    data object PasswordsNotEquals: SetPasswordEvent()

    data object SendPassword: SetPasswordEvent()
    data object ShowLoading: SetPasswordEvent()
    data object DisableNextButton: SetPasswordEvent()
    /**
     * Data class, so its equality and toString include the password text itself.
     */
    data class SetPassword(val password: String): SetPasswordEvent()
    data class SetRepeatedPassword(val repeatedPassword: String): SetPasswordEvent()
    data object PasswordSetSuccess : SetPasswordEvent()

    data class Error(val error: ZalvaRoError): SetPasswordEvent()
}
