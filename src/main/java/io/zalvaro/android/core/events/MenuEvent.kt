/*
 * Closed set of menu events: six data-free singletons and one result carrying a MenuState, so a
 * `when` over them can be exhaustive.
 */
package io.zalvaro.android.core.events

import io.zalvaro.android.core.data.ui.MenuState
import io.zalvaro.android.core.data.ui.User

sealed class MenuEvent {
    data object OpenSubscribe : MenuEvent()
    data object OpenSubscriptions : MenuEvent()
    data object OpenSupport : MenuEvent()
    data object OpenProfile : MenuEvent()
    /**
     * user defaults to null when omitted.
     */
    data class MenuStateResult(val state: MenuState, val user: User? = null) : MenuEvent()
    data object OpenFaq : MenuEvent()
    data object OpenLoginByEmail : MenuEvent()
}
