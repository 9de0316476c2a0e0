/*
 * Backs a password-setting screen. UI events come in through handleEvent, the two typed values are
 * stored, and results go back to the screen as SetPasswordEvent values on a buffered channel
 * exposed as a flow. Each edit re-runs the length and equality check, which either allows progress
 * or disables the next button. Submitting runs the use case one request at a time, and maps
 * success, an error result or a thrown exception to a follow-up event.
 */
package io.zalvaro.android.core.ui.authorization.set_password

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.di.use_case.SetPasswordUseCase
import io.zalvaro.android.core.events.SetPasswordEvent
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SetPasswordViewModel @Inject constructor(
  private val setPasswordUseCase: SetPasswordUseCase,
  private val analyticsReportRepository: AnalyticsReportRepository
) : ViewModel() {
  /**
   * With BUFFERED capacity, send can complete while the screen is not collecting. Because the flow
   * comes from receiveAsFlow, each event reaches only one collector.
   */
  private val _liveEvent = Channel<SetPasswordEvent>(Channel.BUFFERED)
  val liveEvent: Flow<SetPasswordEvent> = _liveEvent.receiveAsFlow()

  /**
   * Ensures the passwords-set analytics event is logged at most once per view model, even if the
   * user edits and matches the passwords again.
   */
  private var isPasswordsSetLogged = false
  var isRequestInFlight: Boolean = false
    private set

  var password = ""

  var repeatedPassword = ""

  fun handleEvent(event: SetPasswordEvent) {
    when (event) {
      is SetPasswordEvent.SetPassword -> updatePassword(event.password)
      is SetPasswordEvent.SetRepeatedPassword -> updateRepeatedPassword(event.repeatedPassword)
      is SetPasswordEvent.CheckPasswordNotValid -> handleCheckPasswordNotValid()
      is SetPasswordEvent.SendPassword -> sendPassword()
      else -> Unit
    }
  }

  private fun handleCheckPasswordNotValid() {
    // Emits only for passwords shorter than 8 characters; a valid length sends nothing.
    if (password.length < 8) {
      viewModelScope.launch { sendEvent(SetPasswordEvent.PasswordNotValid) }
    }
  }

  private fun updatePassword(password: String) {
    this.password = password
    checkPasswordEquals()
  }

  private fun updateRepeatedPassword(repeatedPassword: String) {
    this.repeatedPassword = repeatedPassword
    checkPasswordEquals()
  }

  // Passwords are only compared once both reach the minimum length of 8 characters
  private fun checkPasswordEquals() {
    // Example: password "abcdefgh" with a repeated value of "abcdefg" (7 characters) sends
    // DisableNextButton, not PasswordsNotEquals.
    if (repeatedPassword.length >= 8 && password.length >= 8) {
      viewModelScope.launch {
        val event = if (repeatedPassword == password) {
          if (!isPasswordsSetLogged) {
            isPasswordsSetLogged = true
            analyticsReportRepository.logCreateAccountPasswordsSet()
          }
          SetPasswordEvent.PasswordsEquals
        } else SetPasswordEvent.PasswordsNotEquals
        sendEvent(event)
      }
    } else {
      viewModelScope.launch {
        sendEvent(SetPasswordEvent.DisableNextButton)
      }
    }
  }

  private fun sendPassword() {
    // Ignores repeated taps while a request is pending; the flag is cleared in both the success
    // and failure branches.
    if (isRequestInFlight) return
    viewModelScope.launch {
      isRequestInFlight = true
      analyticsReportRepository.logCreateAccountFinished()
      sendEvent(SetPasswordEvent.ShowLoading)
      // runCatching turns an exception thrown by the use case into the onFailure branch.
      val result = runCatching { setPasswordUseCase.invoke(password) }

      result
        .onSuccess {
          isRequestInFlight = false
          when (it) {
            is RequestResult.Success -> sendEvent(SetPasswordEvent.PasswordSetSuccess)
            is RequestResult.Error -> handleLoginError(it.errorCode)
          }
        }
        .onFailure {
          isRequestInFlight = false
          // A failed host lookup is reported as no internet connection; any other exception is
          // reported as a server error.
          if (it is UnknownHostException) {
            viewModelScope.launch {
              val error = ZalvaRoError(ErrorType.NO_INTERNET_CONNECTION_WITH_OK_ACTION) {}
              _liveEvent.send(SetPasswordEvent.Error(error))
            }
          } else {
            val error = ZalvaRoError(ErrorType.SERVER_ERROR) {}
            _liveEvent.send(SetPasswordEvent.Error(error))
          }
        }
    }
  }

  /**
   * Every error result is shown as the same UNABLE_TO_CONNECT error with an OK button.
   */
  private fun handleLoginError(errorCode: Int) {
    viewModelScope.launch {
      val error = ZalvaRoError(ErrorType.UNABLE_TO_CONNECT_WITH_OK_BUTTON) {}
      _liveEvent.send(SetPasswordEvent.Error(error))
    }
  }

  private suspend fun sendEvent(event: SetPasswordEvent) {
    _liveEvent.send(event)
  }
}
