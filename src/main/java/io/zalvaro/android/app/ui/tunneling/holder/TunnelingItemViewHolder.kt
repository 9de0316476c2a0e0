/*
 * Binds one app row: label, icon, checkbox image by isSelected, and a click that reports
 * OnAppItemClicked. Each bind replaces the click listener, so a recycled view always reports the
 * item it was bound to last. The checkbox is drawn from the item alone, so a change of selection
 * shows only after the adapter gets a new list with the changed item.
 */
package io.zalvaro.android.app.ui.tunneling.holder

import androidx.core.content.ContextCompat
import io.zalvaro.android.app.databinding.ViewTunnelingItemBinding
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.PaperTunnellingAppInfo
import io.zalvaro.android.core.ui.tunneling.actions.TunnelingActions
import io.zalvaro.android.core.utils.setThrottledClickListener

class TunnelingItemViewHolder(
    private val binding: ViewTunnelingItemBinding,
    private val actionListener: (TunnelingActions) -> Unit,
) : BaseTunnelingViewHolder<PaperTunnellingAppInfo, ViewTunnelingItemBinding>(binding) {

    private var isSelectedItem = false

    fun bind(item: PaperTunnellingAppInfo) {
        setName(item)
        setIcon(item)
        setSelectedItem(item)
        setClickAction(item)
    }

    private fun setIcon(item: PaperTunnellingAppInfo) {
        binding.ivTunnelingAppIcon.setImageDrawable(item.icon)
    }

    private fun setName(item: PaperTunnellingAppInfo) {
        binding.tvTunnelingAppName.text = item.label
    }

    private fun setSelectedItem(item: PaperTunnellingAppInfo) {
        isSelectedItem = item.isSelected
        binding.ivTunnelingAppCheckbox.setImageDrawable(
            ContextCompat.getDrawable(
                itemView.context,
                if (item.isSelected) R.drawable.ic_filled_checkbox_green
                else R.drawable.ic_empty_checkbox_gray
            )
        )
    }

    private fun setClickAction(item: PaperTunnellingAppInfo) {
        // The item is captured at bind time, so the action carries that instance, not any later
        // copy.
        itemView.setThrottledClickListener {
            actionListener.invoke(TunnelingActions.OnAppItemClicked(item))
        }
    }
}
