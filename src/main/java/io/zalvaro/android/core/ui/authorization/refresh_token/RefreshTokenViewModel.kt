/*
 * Drives the token-refresh screen: the screen sends StartRefresh through handleEvent, and the view
 * model runs the refresh use case in viewModelScope. It answers with one navigation event on
 * liveEvent. A Success result leads to OpenMain, while an Error result or an unexpected exception
 * leads to OpenAuthorization. Unknown-host and timeout exceptions lead to OpenError instead.
 */
package io.zalvaro.android.core.ui.authorization.refresh_token

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.di.use_case.RefreshTokenUseCase
import io.zalvaro.android.core.events.RefreshTokenEvent
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class RefreshTokenViewModel @Inject constructor(
    private val refreshTokenUseCase: RefreshTokenUseCase
) : ViewModel() {

    /**
     * Created with no replay or buffer, so an event emitted while nobody collects is dropped, and
     * emit suspends until every active collector has taken it.
     */
    private val _liveEvent = MutableSharedFlow<RefreshTokenEvent>()
    val liveEvent: SharedFlow<RefreshTokenEvent> = _liveEvent.asSharedFlow()

    /**
     * Only StartRefresh starts work and every other RefreshTokenEvent is ignored, so each repeated
     * StartRefresh launches another refresh.
     */
    fun handleEvent(event: RefreshTokenEvent) {
        when (event) {
            is RefreshTokenEvent.StartRefresh -> {
                refreshToken()
            }
            else -> {}
        }
    }

    private fun refreshToken() {
        viewModelScope.launch {
            try {
                // The returned result, not an exception, decides between the main screen and
                // authorization; exceptions are handled separately in the catch below.
                when (refreshTokenUseCase()) {
                    is RequestResult.Success -> {
                        refreshTokenSuccess()
                    }
                    is RequestResult.Error -> {
                        openAuth()
                    }
                }
            } catch (e: Throwable) {
                // Network failures show the error screen; anything else goes back to authorization
                when (e) {
                    is UnknownHostException, is SocketTimeoutException -> {
                        openError()
                    }
                    else -> {
                        openAuth()
                    }
                }
            }
        }
    }

    private suspend fun showActions() {
        _liveEvent.emit(RefreshTokenEvent.ShowActions)
    }

    private suspend fun refreshTokenSuccess() {
        _liveEvent.emit(RefreshTokenEvent.OpenMain)
    }

    private suspend fun openAuth() {
        _liveEvent.emit(RefreshTokenEvent.OpenAuthorization)
    }

    private suspend fun openError() {
        _liveEvent.emit(RefreshTokenEvent.OpenError)
    }
}
