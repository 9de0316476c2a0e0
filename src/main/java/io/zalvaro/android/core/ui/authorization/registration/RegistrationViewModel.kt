/*
 * Drives the email registration screen: the UI passes RegistrationEvent values to handleEvent and
 * collects results from liveEvent. Screen-open and email-input analytics are each logged at most
 * once per ViewModel instance. Each GetCode logs analytics and starts a request unless one is
 * already flagged in flight. The request runs in viewModelScope and emits ShowLoading, then either
 * a success event carrying the email or an Error event chosen by the kind of failure. Call
 * updateEmailValue before GetCode, because the request reads emailValue when it runs.
 */
package io.zalvaro.android.core.ui.authorization.registration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.di.use_case.RegisterByEmailUseCase
import io.zalvaro.android.core.events.RegistrationEvent
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class RegistrationViewModel @Inject constructor(
    private val registerByEmailUseCase: RegisterByEmailUseCase,
    private val analyticsReportRepository: AnalyticsReportRepository
) : ViewModel() {
    /**
     * The buffered channel keeps events sent while nothing is collecting; once the buffer is full,
     * send suspends the sending coroutine.
     */
    private val _liveEvent = Channel<RegistrationEvent>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to only one collector, so an event is consumed once rather
     * than replayed.
     */
    val liveEvent: Flow<RegistrationEvent> = _liveEvent.receiveAsFlow()

    var emailValue: String = ""

    /**
     * Cleared on both the success and the failure path, so a later GetCode can start a new
     * request.
     */
    var isRequestInFlight = false
        private set
    private var isOpenScreenLogged: Boolean = false
    private var isEmailInputLogged: Boolean = false

    fun handleEvent(event: RegistrationEvent) {
        when (event) {
            RegistrationEvent.OpenScreen -> handleOpenScreen()
            RegistrationEvent.GetCodeActive -> handleGetCodeActive()
            RegistrationEvent.GetCode -> handleGetCode()
            else -> {}
        }
    }

    fun updateEmailValue(emailValue: String) {
        this.emailValue = emailValue
    }

    private fun handleOpenScreen() {
        // Repeated OpenScreen events, for example one per resume, log only the first time.
        if (isOpenScreenLogged) return

        isOpenScreenLogged = true
        analyticsReportRepository.logCreateAccountStart()
    }

    private fun handleGetCodeActive() {
        // Only the first GetCodeActive is reported; later activations are ignored.
        if (isEmailInputLogged) return

        isEmailInputLogged = true
        analyticsReportRepository.logCreateAccountEmailInput()
    }

    private fun handleGetCode() {
        // GetCode events that arrive while a request is flagged in flight are dropped, and
        // analytics are not logged for them.
        if (isRequestInFlight) return

        analyticsReportRepository.logCreateAccountGetCode()
        registerByEmailAction()
    }

    private fun registerByEmailAction() {
        viewModelScope.launch {
            isRequestInFlight = true
            sendEvent(RegistrationEvent.ShowLoading)
            runCatching {
                // An exception thrown by the use case goes to onFailure, while a returned
                // RequestResult.Error goes to onSuccess.
                registerByEmailUseCase(emailValue)
            }.onSuccess {
                isRequestInFlight = false
                when (it) {
                    is RequestResult.Success -> {
                        sendEvent(RegistrationEvent.CodeSendingToEmailSuccess(emailValue))
                    }

                    is RequestResult.Error -> {
                        handleLoginError(it.errorCode)
                    }
                }
            }.onFailure {
                isRequestInFlight = false
                // An UnknownHostException, meaning the host name could not be resolved, is shown
                // as no internet connection; any other throwable is shown as a server error.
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
     * Every RequestResult.Error produces the same UNABLE_TO_CONNECT_WITH_OK_BUTTON error event.
     */
    private fun handleLoginError(errorCode: Int) {
        viewModelScope.launch {
            _liveEvent.send(
                RegistrationEvent.Error(
                    ZalvaRoError(ErrorType.UNABLE_TO_CONNECT_WITH_OK_BUTTON) {}
                )
            )
        }
    }

    /**
     * This is a suspend function because send waits while the channel buffer is full.
     */
    private suspend fun sendEvent(event: RegistrationEvent) {
        _liveEvent.send(event)
    }
}
