/*
 * Publishes menu events on a shared flow and derives the menu's login state from stored auth data.
 * requestMenuState launches in viewModelScope, reads auth data through the use case, maps its type
 * to a MenuState and emits a MenuStateResult on liveEvent, so only collectors active at that
 * moment receive it.
 */
package io.zalvaro.android.core.ui.support

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.zalvaro.android.core.data.ui.AuthType
import io.zalvaro.android.core.data.ui.MenuState
import io.zalvaro.android.core.di.use_case.GetAuthDataUseCase
import io.zalvaro.android.core.events.MenuEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class SupportViewModel @Inject constructor(
    private val getAuthDataUseCase: GetAuthDataUseCase,
) : ViewModel() {

    /**
     * Built with no replay and no buffer, so emit suspends until every current collector takes the
     * event, and an event emitted while nothing collects is lost.
     */
    private val _liveEvent: MutableSharedFlow<MenuEvent> = MutableSharedFlow()
    val liveEvent: SharedFlow<MenuEvent> = _liveEvent.asSharedFlow()

    fun handleEvent(event: MenuEvent) {
        when (event) {
            MenuEvent.OpenSubscribe -> openSubscribe(event)
            MenuEvent.OpenSubscriptions -> openSubscriptions(event)
            MenuEvent.OpenProfile -> openProfile(event)
            MenuEvent.OpenLoginByEmail -> openLoginByEmail(event)
            MenuEvent.OpenFaq -> openFaq(event)
            MenuEvent.OpenSupport -> openSupport(event)
            else -> Unit
        }
    }

    private fun openSubscribe(event: MenuEvent) {
    }

    private fun openSubscriptions(event: MenuEvent) {
    }

    private fun openProfile(event: MenuEvent) {
    }

    private fun openLoginByEmail(event: MenuEvent) {
    }

    private fun openFaq(event: MenuEvent) {
    }

    private fun openSupport(event: MenuEvent) {
    }

    fun requestMenuState() {
        viewModelScope.launch {
            val authData = getAuthDataUseCase.invoke()
            if (authData == null) {
                sendEvent(MenuEvent.MenuStateResult(MenuState.NOT_LOGGED))
            } else {
                // Guest auth yields NOT_LOGGED, the same state as missing auth data; this when has
                // no else branch, so it must cover every AuthType value to compile.
                val authType = when (authData.type) {
                    AuthType.EMAIL -> MenuState.LOGGED_BY_EMAIL
                    AuthType.KEY -> MenuState.LOGGED_BY_KEY
                    AuthType.GUEST -> MenuState.NOT_LOGGED
                    AuthType.TRIAL -> MenuState.LOGGED_BY_TRIAL
                }
                sendEvent(MenuEvent.MenuStateResult(authType))
            }
        }
    }

    private suspend fun sendEvent(event: MenuEvent) {
        _liveEvent.emit(event)
    }
}
