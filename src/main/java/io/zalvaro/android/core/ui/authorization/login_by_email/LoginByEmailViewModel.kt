/*
 * Drives an email-and-password login screen. The screen writes typed text into emailValue and
 * passwordValue and sends AuthorizationEvent values to handleEvent. That method logs analytics and
 * either re-emits the event or produces new events on liveEvent for the screen to collect. A login
 * validates the fields, emits ShowLoading, calls the login use case, and maps its result or
 * exception to a success or failure event. A connection-state stream, collected from construction,
 * turns a pending WaitingToOpenMain request into one OpenMain event.
 */
package io.zalvaro.android.core.ui.authorization.login_by_email

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.analytics.AnalyticsAuthByKeyPlace
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.di.use_case.GetConnectionStateStreamUseCase
import io.zalvaro.android.core.di.use_case.LoginByEmailUseCase
import io.zalvaro.android.core.events.AuthorizationEvent
import io.zalvaro.android.core.events.ConnectionStateEvent
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class LoginByEmailViewModel @Inject constructor(
    private val loginByEmailUseCase: LoginByEmailUseCase,
    private val getConnectionStateStreamUseCase: GetConnectionStateStreamUseCase,
    private val analyticsReportRepository: AnalyticsReportRepository,
) : ViewModel() {

    /**
     * Set only by WaitingToOpenMain and cleared as soon as a disconnect consumes it, so one
     * request yields at most one OpenMain.
     */
    private var isWaitingToOpenMain: Boolean = false

    /**
     * Created with no replay and no buffer, so emit suspends until current collectors take the
     * event, and an event emitted while nothing collects is not kept for later collectors.
     */
    private val _liveEvent = MutableSharedFlow<AuthorizationEvent>()
    val liveEvent: SharedFlow<AuthorizationEvent> = _liveEvent.asSharedFlow()

    var emailValue = ""
    var passwordValue = ""

    init {
        // Runs in init so the stream is collected for the whole life of the ViewModel;
        // viewModelScope cancels the collection when the ViewModel is cleared.
        observeConnectionState()
    }

    fun handleEvent(event: AuthorizationEvent) {
        when (event) {
            AuthorizationEvent.OpenLoginByKey -> loginByKeyAction(event)
            AuthorizationEvent.LoginByEmail -> loginByEmailAction(event)
            AuthorizationEvent.OpenChangePassword -> changePassword(event)
            // Any other event type is ignored.
            AuthorizationEvent.WaitingToOpenMain -> handleWaitingToOpenMain()
            else -> {}
        }
    }

    fun updateEmailValue(emailValue: String) {
        this.emailValue = emailValue
    }

    fun updatePasswordValue(passwordValue: String) {
        this.passwordValue = passwordValue
    }

    private fun handleWaitingToOpenMain() {
        this.isWaitingToOpenMain = true
    }

    private fun changePassword(e: AuthorizationEvent) {
        analyticsReportRepository.logForgotPassword()
        viewModelScope.launch { sendEvent(e) }
    }

    // Opens the main screen once the connection drops, if that was requested beforehand.
    private fun observeConnectionState() {
        viewModelScope.launch {
            getConnectionStateStreamUseCase().collect {
                when (it) {
                    ConnectionStateEvent.Disconnected -> {
                        if (isWaitingToOpenMain) {
                            isWaitingToOpenMain = false
                            sendEvent(AuthorizationEvent.OpenMain)
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    private fun loginByEmailAction(event: AuthorizationEvent) {
        viewModelScope.launch {
            // The order of checks decides which error is shown. Email "  " with password "" gives
            // LoginErrorEmailDataIsEmpty, while email "a@b" with password " " passes the first two
            // checks and gives LoginErrorEmailPasswordIsEmpty.
            if (emailValue.isBlank() && passwordValue.isBlank()) {
                sendEvent(AuthorizationEvent.LoginErrorEmailDataIsEmpty)
                return@launch
            }

            if (emailValue.isBlank()) {
                sendEvent(AuthorizationEvent.LoginErrorEmailLoginIsEmpty)
                return@launch
            }

            if (passwordValue.isBlank()) {
                sendEvent(AuthorizationEvent.LoginErrorEmailPasswordIsEmpty)
                return@launch
            }

            // Emitted only after all three checks pass, so validation errors never show the
            // loading state.
            sendEvent(AuthorizationEvent.ShowLoading)

            // A RequestResult.Error returned by the use case goes through onSuccess, while
            // exceptions thrown by it go to onFailure.
            runCatching {
                loginByEmailUseCase(
                    emailValue,
                    passwordValue
                )
            }.onSuccess { result ->
                when (result) {
                    is RequestResult.Success -> loginSuccess(AuthorizationEvent.LoginSuccess)
                    is RequestResult.Error -> loginFailure(AuthorizationEvent.LoginFailure(result.error))
                }
            }
                .onFailure { e ->
                    when (e) {
                        is UnknownHostException -> {
                            // UnknownHostException is reported as a missing internet connection,
                            // and unlike other failures it logs no analytics error.
                            viewModelScope.launch {
                                sendEvent(AuthorizationEvent.LoginFailureInternet)
                            }
                        }

                        else -> {
                            // A null exception message becomes the text "null" through toString.
                            loginFailure(
                                AuthorizationEvent.LoginFailure(
                                    e.message.toString()
                                )
                            )
                        }
                    }
                }
        }
    }

    private fun loginSuccess(event: AuthorizationEvent) {
        analyticsReportRepository.logAuthByEmailClick()
        viewModelScope.launch { sendEvent(event) }
    }

    private fun loginFailure(event: AuthorizationEvent) {
        analyticsReportRepository.logAuthByEmailError()
        viewModelScope.launch { sendEvent(event) }
    }

    private fun loginByKeyAction(e: AuthorizationEvent) {
        analyticsReportRepository.logAuthByKeyClick(AnalyticsAuthByKeyPlace.AUTH_BY_EMAIL)
        viewModelScope.launch { sendEvent(e) }
    }

    /**
     * Every outgoing event passes through here, so each caller needs a coroutine; the
     * non-suspending helpers launch one in viewModelScope.
     */
    private suspend fun sendEvent(event: AuthorizationEvent) {
        _liveEvent.emit(event)
    }
}
