/*
 * Turns menu screen events into analytics logs and answers menu-state requests through a shared
 * event flow. The screen passes option clicks to handleEvent, where most handlers log one click
 * type. requestMenuState reads auth data and the stored user in a coroutine, records userId, then
 * emits a MenuStateResult on liveEvent, so userId is current only once that result arrives.
 */
package io.zalvaro.android.core.ui.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.zalvaro.android.core.data.ui.AuthType
import io.zalvaro.android.core.data.ui.MenuState
import io.zalvaro.android.core.data.ui.analytics.AnalyticsMenuOptionClickType
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.di.use_case.GetAuthDataUseCase
import io.zalvaro.android.core.di.use_case.GetUserUseCase
import io.zalvaro.android.core.events.MenuEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class MenuViewModel @Inject constructor(
    private val getAuthDataUseCase: GetAuthDataUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val analyticsReportRepository: AnalyticsReportRepository,
) : ViewModel() {

    /**
     * Built with no replay and no extra buffer. An event emitted while nothing collects is
     * dropped, and with collectors present emit suspends until each has taken it.
     */
    private val _liveEvent = MutableSharedFlow<MenuEvent>()
    val liveEvent: SharedFlow<MenuEvent> = _liveEvent.asSharedFlow()

    /**
     * The stored user's id, read with the menu state; empty until then.
     */
    var userId: String = ""
        private set

    /**
     * Other MenuEvent variants, including MenuStateResult, fall through to the empty else and are
     * ignored.
     */
    fun handleEvent(event: MenuEvent) {
        when (event) {
            is MenuEvent.OpenSubscribe -> openSubscribe(event)
            is MenuEvent.OpenSubscriptions -> openSubscriptions(event)
            is MenuEvent.OpenProfile -> openProfile(event)
            is MenuEvent.OpenLoginByEmail -> openLoginByEmail(event)
            is MenuEvent.OpenFaq -> openFaq(event)
            is MenuEvent.OpenSupport -> openSupport(event)
            else -> {}
        }
    }

    fun requestMenuState() {
        viewModelScope.launch {
            val authData = getAuthDataUseCase()
            // Missing auth data counts as logged out and skips the user lookup, so userId keeps
            // whatever value it had before.
            if (authData == null) {
                sendEvent(MenuEvent.MenuStateResult(MenuState.NOT_LOGGED))
                return@launch
            }
            // Used as an expression with no else, so it has to cover every AuthType. GUEST maps to
            // the same NOT_LOGGED state as missing auth data.
            val state = when (authData.type) {
                AuthType.GUEST -> MenuState.NOT_LOGGED
                AuthType.EMAIL -> MenuState.LOGGED_BY_EMAIL
                AuthType.KEY -> MenuState.LOGGED_BY_KEY
                AuthType.TRIAL -> MenuState.LOGGED_BY_TRIAL
            }
            val user = getUserUseCase()
            // A null user or a null id stores an empty string, while the emitted result still
            // carries the user as returned, null included.
            userId = user?.userId.orEmpty()
            sendEvent(MenuEvent.MenuStateResult(state, user))
        }
    }

    private fun openSubscribe(event: MenuEvent) {

    }

    /**
     * Each of these handlers only logs its matching AnalyticsMenuOptionClickType. No navigation
     * happens in this class.
     */
    private fun openSubscriptions(event: MenuEvent) {
        analyticsReportRepository.logMenuOptionClick(AnalyticsMenuOptionClickType.SUBSCRIPTIONS)
    }

    private fun openProfile(event: MenuEvent) {
        analyticsReportRepository.logMenuOptionClick(AnalyticsMenuOptionClickType.PROFILE)
    }

    private fun openLoginByEmail(event: MenuEvent) {
        analyticsReportRepository.logMenuOptionClick(AnalyticsMenuOptionClickType.LOGIN_BY_EMAIL)
    }

    private fun openFaq(event: MenuEvent) {
        analyticsReportRepository.logMenuOptionClick(AnalyticsMenuOptionClickType.FAQ)
    }

    private fun openSupport(event: MenuEvent) {
        analyticsReportRepository.logMenuOptionClick(AnalyticsMenuOptionClickType.SUPPORT)
    }

    /**
     * Called only from coroutines in viewModelScope, so a pending emit is cancelled when the
     * ViewModel is cleared.
     */
    private suspend fun sendEvent(event: MenuEvent) {
        _liveEvent.emit(event)
    }
}
