/*
 * Closed set of profile events, so a when over ProfileEvent can be exhaustive; every case except
 * ProfileDataReady is a payload-free singleton.
 */
package io.zalvaro.android.core.events

import io.zalvaro.android.core.data.ui.User

sealed class ProfileEvent {
    data object ChangePasswordClick : ProfileEvent()
    data object EmailSupportClick : ProfileEvent()
    data object LogoutClick : ProfileEvent()
    data object Logout : ProfileEvent()
    data object LogoutSuccess : ProfileEvent()
    data object DeleteProfileClick : ProfileEvent()
    data object DeleteProfile : ProfileEvent()
    data object DeleteProfileSuccess : ProfileEvent()
    data object DeleteProfileFailure : ProfileEvent()
    data object ProfileDataLoadFailure : ProfileEvent()

    /**
     * isGuest defaults to false, so omitting it yields a non-guest event.
     */
    data class ProfileDataReady(
        val user: User,
        val isGuest: Boolean = false,
    ) : ProfileEvent()
}
