/*
 * Forwards connection-state events from an injected stream to the UI. Collection starts in init
 * and runs in viewModelScope until the view model is cleared. Each event is re-emitted on its own
 * coroutine into a shared flow with no replay, so collectors see only events that arrive while
 * they are subscribed.
 */
package io.zalvaro.android.core.ui.error

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.zalvaro.android.core.di.use_case.GetConnectionStateStreamUseCase
import io.zalvaro.android.core.events.ConnectionStateEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ErrorViewModel @Inject constructor(
    private val getConnectionStateStreamUseCase: GetConnectionStateStreamUseCase,
) : ViewModel() {

    private val _connectionEvent = MutableSharedFlow<ConnectionStateEvent>()
    val connectionEvent: SharedFlow<ConnectionStateEvent> = _connectionEvent.asSharedFlow()

    init {
        observeConnectionState()
    }

    private fun observeConnectionState() {
        viewModelScope.launch {
            getConnectionStateStreamUseCase().collect { event ->
                handleConnectionState(event)
            }
        }
    }

    private fun handleConnectionState(event: ConnectionStateEvent) {
        // Launching per event means the upstream collector does not wait for subscribers to
        // receive each event before taking the next.
        viewModelScope.launch {
            sendConnectionEvent(event)
        }
    }

    private suspend fun sendConnectionEvent(event: ConnectionStateEvent) {
        _connectionEvent.emit(event)
    }
}
