/*
 * Closed set of start outcomes with no data. Each is a data object, so a when over StartEvent can
 * cover every case without an else branch.
 */
package io.zalvaro.android.core.ui.start.events

sealed class StartEvent {
    data object OpenMain : StartEvent()
    data object RestartApp : StartEvent()
    data object OpenAuthorization : StartEvent()
    data object OpenError : StartEvent()
    data object OpenInternetError : StartEvent()
    data object OpenOnboarding : StartEvent()
    data object OpenRefreshToken : StartEvent()
}
