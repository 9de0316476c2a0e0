/*
 * Binds the first row: the all-apps checkbox image, a row click that reports OnAllAppsItemClicked,
 * the new-apps switch and the save banner. The switch listener is removed while the bound value is
 * set and added back afterwards, so a rebind does not report a toggle. User toggles go to
 * onNewAppsToggleChanged, which the adapter uses to store and report the value. The adapter also
 * calls updatePayload on its own to show or hide the banner.
 */
package io.zalvaro.android.app.ui.tunneling.holder

import android.view.View
import io.zalvaro.android.app.databinding.ViewTunnelingAllItemBinding
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.PaperTunnellingAppInfo
import io.zalvaro.android.core.ui.tunneling.actions.TunnelingActions
import io.zalvaro.android.core.utils.setThrottledClickListener

class TunnelingAllViewHolder(
    private val binding: ViewTunnelingAllItemBinding,
    private val actionListener: (TunnelingActions) -> Unit,
    private val onNewAppsToggleChanged: (Boolean) -> Unit,
) : BaseTunnelingViewHolder<PaperTunnellingAppInfo, ViewTunnelingAllItemBinding>(binding) {

    private var isPayloadVisible = false

    fun bind(app: PaperTunnellingAppInfo, isNewAppsViaVpnEnabled: Boolean) {
        binding.ivTunnelingAllCheckbox.setImageResource(
            if (app.isSelected) R.drawable.ic_filled_checkbox_green
            else R.drawable.ic_empty_checkbox_white
        )

        // Each bind replaces the listener; the action has no item, so a recycled row reports the
        // same thing.
        binding.flTunnelingAllItem.setThrottledClickListener {
            actionListener.invoke(TunnelingActions.OnAllAppsItemClicked)
        }

        // Temporarily remove the listener to avoid triggers during binding
        binding.tunnelingNewAppsSwitch.setOnCheckedChangeListener(null)
        binding.tunnelingNewAppsSwitch.setChecked(isNewAppsViaVpnEnabled, false)
        binding.tunnelingNewAppsSwitch.setOnCheckedChangeListener { isChecked ->
            onNewAppsToggleChanged.invoke(isChecked)
        }

        // A full bind sets the banner from the item, so it can hide a banner that a payload had
        // shown.
        updatePayload(app.showSuccessAlert)
    }

    fun updatePayload(showSuccessAlert: Boolean) {
        isPayloadVisible = showSuccessAlert
        binding.llTunnelingSaveSuccess.visibility =
            if (showSuccessAlert) View.VISIBLE
            else View.GONE
    }
}
