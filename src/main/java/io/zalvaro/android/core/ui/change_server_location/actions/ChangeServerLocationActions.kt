/*
 * Defines the two actions handled here: a click on a given server location, and a click to change
 * the local server.
 */
package io.zalvaro.android.core.ui.change_server_location.actions

import io.zalvaro.android.core.data.ui.PaperServerLocation

sealed class ChangeServerLocationActions {
    data class OnServerLocationClicked(val serverLocation: PaperServerLocation) :
        ChangeServerLocationActions()

    object OnChangeLocalServerClicked : ChangeServerLocationActions()
}
