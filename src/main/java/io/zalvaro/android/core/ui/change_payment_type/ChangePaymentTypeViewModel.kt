/*
 * Exposes a read-only stream of menu events that the screen collects, backed by a private mutable
 * flow, and holds an injected auth-data use case.
 */
package io.zalvaro.android.core.ui.change_payment_type

import androidx.lifecycle.ViewModel
import io.zalvaro.android.core.di.use_case.GetAuthDataUseCase
import io.zalvaro.android.core.events.MenuEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ChangePaymentTypeViewModel @Inject constructor(
    private val getAuthDataUseCase: GetAuthDataUseCase,
) : ViewModel() {

    /**
     * Replay is zero, so any event emitted while nothing is collecting is lost.
     */
    private val _liveEvent = MutableSharedFlow<MenuEvent>()
    val liveEvent: SharedFlow<MenuEvent> = _liveEvent.asSharedFlow()

    fun handleEvent(event: MenuEvent) {
    }

    private suspend fun sendEvent(event: MenuEvent) {
        _liveEvent.emit(event)
    }
}
