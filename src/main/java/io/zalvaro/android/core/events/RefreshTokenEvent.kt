/*
 * Sealed events for a token refresh flow: payload-free steps and navigation targets, plus Error
 * carrying a message string.
 */
package io.zalvaro.android.core.events

sealed class RefreshTokenEvent {
    data object StartRefresh : RefreshTokenEvent()
    data object ShowActions : RefreshTokenEvent()
    data object OpenMain : RefreshTokenEvent()
    data object OpenError : RefreshTokenEvent()
    data object OpenAuthorization : RefreshTokenEvent()

    data class Error(
        val error: String,
    ) : RefreshTokenEvent()
}
