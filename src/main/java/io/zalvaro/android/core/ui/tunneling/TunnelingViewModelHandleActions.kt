/*
 * Routes each TunnelingActions case to view model work: every branch enables the save button and
 * calls setHideSuccessAlertBtn first, then either delegates to a handler or, for the new-apps
 * toggle, stores the flag.
 */
package io.zalvaro.android.core.ui.tunneling

import io.zalvaro.android.core.events.TunnelingEvent
import io.zalvaro.android.core.ui.tunneling.actions.TunnelingActions

suspend fun TunnelingViewModel.runActions(actions: TunnelingActions) {
    when (actions) {
        is TunnelingActions.OnAllAppsItemClicked -> {
            sendEvent(TunnelingEvent.ActivateSaveButton)
            setHideSuccessAlertBtn()
            handleOnAllItemClicked()
        }
        is TunnelingActions.OnAppItemClicked -> {
            sendEvent(TunnelingEvent.ActivateSaveButton)
            setHideSuccessAlertBtn()
            handleOnAppItemClicked((actions.app))
        }
        is TunnelingActions.OnNewAppsToggleChanged -> {
            sendEvent(TunnelingEvent.ActivateSaveButton)
            setHideSuccessAlertBtn()
            newAppsViaVpn = actions.isEnabled
            // Resends the current apps list after the flag has changed.
            sendEvent(TunnelingEvent.UpdateAppsList(apps))
        }
    }
}
