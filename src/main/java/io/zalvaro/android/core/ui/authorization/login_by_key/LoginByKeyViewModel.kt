/*
 * Drives the login-by-key screen: the UI passes AuthorizationEvent values into handleEvent, and
 * the view model answers on a shared flow of events. Most events are logged to analytics where
 * relevant and then sent straight back to the screen. LoginByKey first checks the stored key, then
 * shows loading, calls the login use case and turns its result into a success or failure event.
 * keyValue must be set through updateKeyValue before LoginByKey is sent.
 */
package io.zalvaro.android.core.ui.authorization.login_by_key

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.analytics.AnalyticsWriteToSupportPlace
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.di.use_case.LoginByKeyUseCase
import io.zalvaro.android.core.events.AuthorizationEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class LoginByKeyViewModel @Inject constructor(
    private val loginByKeyUseCase: LoginByKeyUseCase,
    private val analyticsReportRepository: AnalyticsReportRepository,
) : ViewModel() {

    /**
     * The flow has no replay, so an event emitted while nobody collects is lost and never reaches
     * a screen that subscribes later.
     */
    private val _liveEvent = MutableSharedFlow<AuthorizationEvent>()
    val liveEvent: SharedFlow<AuthorizationEvent> = _liveEvent.asSharedFlow()

    var keyValue: String = ""

    /**
     * True while a login request runs, so a recreated screen can show its loader again.
     */
    var isRequestInFlight = false
        private set

    /**
     * Events not matched here, such as ShowLoading, are ignored.
     */
    fun handleEvent(event: AuthorizationEvent) {
        when (event) {
            AuthorizationEvent.OpenWriteToSupport -> {
                writeToSupport(event)
            }
            AuthorizationEvent.LoginByKey -> {
                loginByKeyAction()
            }
            AuthorizationEvent.OpenLoginByEmail -> {
                loginByEmailAction(event)
            }
            AuthorizationEvent.LoginSuccess -> {
                loginSuccess(event)
            }
            is AuthorizationEvent.LoginFailure -> {
                loginFailure(event)
            }
            else -> {}
        }
    }

    fun updateKeyValue(emailValue: String) {
        keyValue = emailValue
    }

    private fun loginSuccess(event: AuthorizationEvent) {
        viewModelScope.launch {
            sendEvent(event)
        }
    }

    /**
     * Every failure is logged to analytics, whether the screen sent it or the login request
     * produced it.
     */
    private fun loginFailure(event: AuthorizationEvent) {
        analyticsReportRepository.logAuthByKeyError()
        viewModelScope.launch {
            sendEvent(event)
        }
    }

    private fun writeToSupport(event: AuthorizationEvent) {
        analyticsReportRepository.logWriteToSupportClick(AnalyticsWriteToSupportPlace.AUTH_BY_KEY)
        viewModelScope.launch {
            sendEvent(event)
        }
    }

    private fun loginByKeyAction() {
        viewModelScope.launch {
            // isBlank also rejects a key made only of whitespace, and in that case no request is
            // made.
            if (keyValue.isBlank()) {
                sendEvent(AuthorizationEvent.LoginErrorKeyIsEmpty)
            } else {
                sendEvent(AuthorizationEvent.ShowLoading)

                // Both outcome branches clear this flag before any result event is sent.
                isRequestInFlight = true
                // A thrown exception is turned into a failure event rather than crashing the
                // coroutine.
                runCatching {
                    loginByKeyUseCase.invoke(keyValue)
                }.onSuccess {
                    isRequestInFlight = false
                    when (it) {
                        is RequestResult.Success -> {
                            loginSuccess(AuthorizationEvent.LoginSuccess)
                        }
                        is RequestResult.Error -> {
                            loginFailure(AuthorizationEvent.LoginFailure(it.error))
                        }
                    }
                }.onFailure {
                    isRequestInFlight = false
                    loginFailure(AuthorizationEvent.LoginFailure(""))
                }
            }
        }
    }

    private fun loginByEmailAction(event: AuthorizationEvent) {
        analyticsReportRepository.logChangeAuthToByEmail()
        viewModelScope.launch {
            sendEvent(event)
        }
    }

    /**
     * emit suspends until each subscriber takes the event, so callers run it inside
     * viewModelScope.launch.
     */
    private suspend fun sendEvent(event: AuthorizationEvent) {
        _liveEvent.emit(event)
    }

}
