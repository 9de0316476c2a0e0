/*
 * Runs a password-recovery screen: it holds the typed email, sends a reset request through the use
 * case, and turns the result into AuthorizationEvent values on a buffered channel that the UI
 * collects as a Flow. Each request sends ShowLoading first, then HideLoading followed by either
 * success or an Error event. Navigation events from the UI go through the same channel, and a
 * support click is also logged to analytics.
 */
package io.zalvaro.android.core.ui.authorization.password_recovery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.analytics.AnalyticsWriteToSupportPlace
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.di.use_case.ResetPasswordUseCase
import io.zalvaro.android.core.events.AuthorizationEvent
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class PasswordRecoveryViewModel @Inject constructor(
    private val resetPasswordUseCase: ResetPasswordUseCase,
    private val analyticsReportRepository: AnalyticsReportRepository,
) : ViewModel() {

    var emailValue: String = ""
        private set

    /**
     * Blocks duplicate sends; it is cleared on both the success path and the failure path.
     */
    var isRequestInFlight: Boolean = false
        private set
    /**
     * A buffered channel holds events while no collector is active, and receiveAsFlow hands each
     * event to only one collector.
     */
    private val _liveEvent = Channel<AuthorizationEvent>(Channel.BUFFERED)
    val liveEvent: Flow<AuthorizationEvent> = _liveEvent.receiveAsFlow()

    fun updateEmail(value: String) {
        emailValue = value
    }

    fun handleEvent(event: AuthorizationEvent) {
        if (event == AuthorizationEvent.GoBack) {
            emitEvent(event)
        } else if (event == AuthorizationEvent.OpenWriteToSupport) {
            analyticsReportRepository.logWriteToSupportClick(AnalyticsWriteToSupportPlace.CHANGE_PASSWORD)
            emitEvent(event)
        }
    }

    fun onSendClicked() {
        val email = emailValue.trim()
        // Input that is blank after trimming, such as "  ", is ignored, as is a tap while a
        // request is pending.
        if (email.isBlank() || isRequestInFlight) return

        viewModelScope.launch {
            isRequestInFlight = true
            sendEvent(AuthorizationEvent.ShowLoading)

            // runCatching catches thrown exceptions, which keeps transport failures apart from an
            // Error response that is returned normally.
            val result = kotlin.runCatching { resetPasswordUseCase(email) }

            result.onSuccess { response ->
                isRequestInFlight = false
                when (response) {
                    is RequestResult.Success -> {
                        sendEvent(AuthorizationEvent.HideLoading)
                        sendEvent(AuthorizationEvent.PasswordRecoverySuccess)
                    }

                    is RequestResult.Error -> handleError(response.errorCode)
                }
            }.onFailure { e ->
                isRequestInFlight = false
                // A failed host lookup counts as no connection, and any other exception counts as
                // a server error.
                if (e is UnknownHostException) {
                    emitError(ErrorType.NO_INTERNET_CONNECTION_WITH_OK_ACTION)
                } else {
                    emitError(ErrorType.SERVER_ERROR)
                }
            }
        }
    }

    private suspend fun handleError(errorCode: Int) {
        // Only the code that matches USER_NOT_FOUND gets its own error, and every other code falls
        // back to the generic connection error.
        val error = if (errorCode == ErrorType.USER_NOT_FOUND.value) {
            ErrorType.USER_NOT_FOUND
        } else {
            ErrorType.UNABLE_TO_CONNECT_WITH_OK_BUTTON
        }
        emitError(error)
    }

    private suspend fun emitError(errorType: ErrorType) {
        sendEvent(AuthorizationEvent.HideLoading)
        sendEvent(AuthorizationEvent.Error(ZalvaRoError(errorType)))
    }

    /**
     * Lets non-suspending callers send by launching a coroutine, while sendEvent serves callers
     * that are already inside one.
     */
    private fun emitEvent(event: AuthorizationEvent) {
        viewModelScope.launch { _liveEvent.send(event) }
    }

    private suspend fun sendEvent(event: AuthorizationEvent) {
        _liveEvent.send(event)
    }
}
