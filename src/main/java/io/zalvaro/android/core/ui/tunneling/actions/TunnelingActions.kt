/*
 * Defines a sealed hierarchy of three tunneling actions, two of which carry the app or toggle
 * value they concern.
 */
package io.zalvaro.android.core.ui.tunneling.actions

import io.zalvaro.android.core.data.ui.PaperTunnellingAppInfo

/**
 * Because the class is sealed, a `when` over these actions can be exhaustive without an else
 * branch.
 */
sealed class TunnelingActions {
    internal data object OnAllAppsItemClicked: TunnelingActions()
    internal data class OnAppItemClicked(val app: PaperTunnellingAppInfo): TunnelingActions()
    internal data class OnNewAppsToggleChanged(val isEnabled: Boolean): TunnelingActions()
}
