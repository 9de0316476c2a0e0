/*
 * Drives an email registration screen in which the address gets a code and the code is then
 * submitted. The UI passes RegistrationEvent values to handleEvent, which runs the registration or
 * code use case in viewModelScope and sends each outcome back as a RegistrationEvent on one
 * channel. Both requests read emailValue, so SetEmail has to arrive before GetCode or Next. A
 * returned RequestResult.Error goes through handleLoginError, while a thrown exception is split
 * into a no-internet error or a server error. The isRequestInFlight flag and the resend deadline
 * are the state kept between calls.
 */
package io.zalvaro.android.core.ui.authorization.registration_code

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.di.use_case.GetConnectionStateStreamUseCase
import io.zalvaro.android.core.di.use_case.RegisterByEmailUseCase
import io.zalvaro.android.core.di.use_case.SendCodeFromEmailUseCase
import io.zalvaro.android.core.events.RegistrationEvent
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class RegistrationCodeViewModel @Inject constructor(
    private val sendCodeFromEmailUseCase: SendCodeFromEmailUseCase,
    private val registerByEmailUseCase: RegisterByEmailUseCase,
    private val getConnectionStateStreamUseCase: GetConnectionStateStreamUseCase,
    internal val analyticsReportRepository: AnalyticsReportRepository
) : ViewModel() {

    /**
     * Stops a second GetCode or Next while a request runs, since both request paths return early
     * when it is true. It is set true inside the launched coroutine and cleared in both the
     * success and the failure branch.
     */
    var isRequestInFlight = false; private set


    private var resendDeadlineMs: Long = 0L   // <-- дедлайн повторной отправки

    /**
     * Fixes the deadline once and keeps returning it until restartResendDeadline changes it, for
     * example when the screen asks again after recreation. With now 1_000 and 60_000 ms this gives
     * 61_000, and a later call returns 61_000 again. It treats 0 as not yet set.
     */
    fun ensureResendDeadline(totalDurationMs: Long): Long {
        if (resendDeadlineMs == 0L) {
            resendDeadlineMs = System.currentTimeMillis() + totalDurationMs
        }
        return resendDeadlineMs
    }

    /**
     * Always starts a new window from the current time. With now 30_000 and 60_000 ms it returns
     * 90_000, replacing any earlier deadline.
     */
    fun restartResendDeadline(totalDurationMs: Long): Long {
        resendDeadlineMs = System.currentTimeMillis() + totalDurationMs
        return resendDeadlineMs
    }

    /**
     * A BUFFERED channel holds events while nothing is collecting. With receiveAsFlow each event
     * reaches only one collector, so an event is handled once and not replayed.
     */
    private val _liveEvent = Channel<RegistrationEvent>(Channel.BUFFERED)
    val liveEvent = _liveEvent.receiveAsFlow()

    var emailValue: String = ""
    var codeValue: String = ""

    /**
     * Any other event type is ignored here.
     */
    fun handleEvent(event: RegistrationEvent) {
        when (event) {
            RegistrationEvent.GetCode -> registerByEmailAction()
            is RegistrationEvent.Next -> sendCodeFromEmail(event.code)
            is RegistrationEvent.SetEmail -> updateEmailValue(event.email)
            else -> {}
        }
    }

    private fun updateEmailValue(emailValue: String) {
        // The email is stored inside the coroutine before DataReady is sent, so a collector that
        // reacts to DataReady sees the new value.
        viewModelScope.launch {
            this@RegistrationCodeViewModel.emailValue = emailValue
            sendEvent(RegistrationEvent.DataReady(emailValue))
        }
    }

    /**
     * Stores the code, logs the click and then verifies the pair of emailValue and code. It
     * returns before logging if a request is already in flight.
     */
    private fun sendCodeFromEmail(code: String) {
        if (isRequestInFlight) return
        codeValue = code
        analyticsReportRepository.logCreateAccountSendCodeClick()
        viewModelScope.launch {
            isRequestInFlight = true
            sendEvent(RegistrationEvent.ShowLoading)
            // runCatching turns a thrown exception into the onFailure branch, so a network failure
            // does not end the coroutine.
            runCatching { sendCodeFromEmailUseCase(emailValue, code) }
                .onSuccess { result ->
                    isRequestInFlight = false
                    when (result) {
                        is RequestResult.Success -> loginSuccess(RegistrationEvent.CodeSendingFromEmailSuccess)
                        is RequestResult.Error -> handleLoginError(result.errorCode)
                    }
                }
                .onFailure { it ->
                    isRequestInFlight = false
                    // UnknownHostException means the host could not be resolved and maps to the
                    // no-internet error. Every other exception maps to SERVER_ERROR.
                    if (it is UnknownHostException) {
                        viewModelScope.launch {
                            _liveEvent.send(
                                RegistrationEvent.Error(
                                    ZalvaRoError(ErrorType.NO_INTERNET_CONNECTION_WITH_OK_ACTION) {}
                                )
                            )
                        }
                    } else {
                        _liveEvent.send(
                            RegistrationEvent.Error(
                                ZalvaRoError(ErrorType.SERVER_ERROR) {}
                            )
                        )
                    }
                }
        }
    }

    /**
     * Serves both request paths. It maps a server error code to an error type: only the
     * incorrect-activation-code value keeps its own type and logs the "error" outcome, while any
     * other code becomes UNABLE_TO_CONNECT_WITH_OK_BUTTON.
     */
    private fun handleLoginError(errorCode: Int) {
        viewModelScope.launch {
            val errorMessage = when (errorCode) {
                ErrorType.INCORRECT_ACTIVATION_CODE.value -> {
                    analyticsReportRepository.logCreateAccountSendCode("error")
                    ErrorType.INCORRECT_ACTIVATION_CODE
                }
                else -> {
                    ErrorType.UNABLE_TO_CONNECT_WITH_OK_BUTTON
                }
            }

        sendEvent(
            RegistrationEvent.Error(
                ZalvaRoError(errorMessage) {}
            )
        )

        }
    }

    /**
     * Asks for a code for emailValue. On success it echoes the email in CodeSendingToEmailSuccess,
     * and failures follow the same mapping as sendCodeFromEmail.
     */
    private fun registerByEmailAction() {
        if (isRequestInFlight) return
        viewModelScope.launch {
            isRequestInFlight = true
            sendEvent(RegistrationEvent.ShowLoading)
            runCatching { registerByEmailUseCase(emailValue) }
                .onSuccess { result ->
                    isRequestInFlight = false
                    when (result) {
                        is RequestResult.Success -> sendEvent(
                            RegistrationEvent.CodeSendingToEmailSuccess(
                                emailValue
                            )
                        )

                        is RequestResult.Error -> handleLoginError(result.errorCode)
                    }
                }.onFailure {
                    isRequestInFlight = false
                    if (it is UnknownHostException) {
                        viewModelScope.launch {
                            _liveEvent.send(
                                RegistrationEvent.Error(
                                    ZalvaRoError(ErrorType.NO_INTERNET_CONNECTION_WITH_OK_ACTION) {}
                                )
                            )
                        }
                    } else {
                        _liveEvent.send(
                            RegistrationEvent.Error(
                                ZalvaRoError(ErrorType.SERVER_ERROR) {}
                            )
                        )
                    }
                }
        }
    }

    /**
     * Logs the "valid" outcome at once, then sends the event from a new coroutine.
     */
    private fun loginSuccess(event: RegistrationEvent) {
        analyticsReportRepository.logCreateAccountSendCode("valid")
        viewModelScope.launch {
            sendEvent(event)
        }
    }

    private fun loginFailure(event: RegistrationEvent) {
        viewModelScope.launch {
            sendEvent(event)
        }
    }

    private fun loginByKeyAction(event: RegistrationEvent) {
        viewModelScope.launch {
            sendEvent(event)
        }
    }

    /**
     * Suspends while the channel buffer is full, so every caller runs it inside a coroutine.
     */
    private suspend fun sendEvent(event: RegistrationEvent) =
        _liveEvent.send(event)
}
