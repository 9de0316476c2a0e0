/*
 * Shows a list whose position 0 is always the row for all apps and new apps, and every later
 * position one app row. The new-apps switch state lives in the adapter, not in the items: the
 * fragment sets it from NewAppsSettingLoaded and the first row's holder writes it back on toggle.
 * The save banner on the first row is toggled with Boolean payloads, so only the banner changes
 * without a full rebind. The diff matches rows by package name and compares their contents with
 * equals.
 */
package io.zalvaro.android.app.ui.tunneling.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.zalvaro.android.app.databinding.ViewTunnelingAllItemBinding
import io.zalvaro.android.app.databinding.ViewTunnelingItemBinding
import io.zalvaro.android.app.ui.tunneling.holder.BaseTunnelingViewHolder
import io.zalvaro.android.app.ui.tunneling.holder.TunnelingAllViewHolder
import io.zalvaro.android.app.ui.tunneling.holder.TunnelingItemViewHolder
import io.zalvaro.android.core.data.ui.PaperTunnellingAppInfo
import io.zalvaro.android.core.ui.tunneling.actions.TunnelingActions

class TunnelingAdapter(private val actionListener: (TunnelingActions) -> Unit) :
    ListAdapter<PaperTunnellingAppInfo, RecyclerView.ViewHolder>(TunnelingDiffUtil()) {

    /**
     * True until setNewAppsViaVpnEnabled is called; a user toggle updates it without a notify
     * because the switch already shows the value.
     */
    private var isNewAppsViaVpnEnabled = true

    fun setNewAppsViaVpnEnabled(isEnabled: Boolean) {
        if (isNewAppsViaVpnEnabled != isEnabled) {
            isNewAppsViaVpnEnabled = isEnabled
            if (currentList.isNotEmpty()) {
                // A change without payload rebinds the whole first row, which also resets the
                // banner from that item's showSuccessAlert.
                notifyItemChanged(0)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TunnelingAdapterViewType.ALL.value) {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ViewTunnelingAllItemBinding.inflate(layoutInflater, parent, false)
            // The toggle is stored here so later rebinds keep it, and then it is reported to the
            // view model.
            TunnelingAllViewHolder(binding, actionListener) { isChecked ->
                isNewAppsViaVpnEnabled = isChecked
                actionListener.invoke(TunnelingActions.OnNewAppsToggleChanged(isChecked))
            }
        } else {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ViewTunnelingItemBinding.inflate(layoutInflater, parent, false)
            TunnelingItemViewHolder(binding, actionListener)
        }
    }

    /**
     * The type depends on position alone, so whatever item sits at index 0 of the submitted list
     * is bound to the all row.
     */
    override fun getItemViewType(position: Int) =
        if (position == 0) TunnelingAdapterViewType.ALL.value
        else TunnelingAdapterViewType.ITEM.value

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        if (holder is TunnelingAllViewHolder) {
            val item = currentList[position]
            holder.bind(item, isNewAppsViaVpnEnabled)
        }

        if (holder is TunnelingItemViewHolder) {
            val item = currentList[position]
            holder.bind(item)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // Only the first payload is looked at. For example, showSuccessAlert gives [true] and only
        // the banner is set; any other payload or holder falls through to the full bind.
        if (payloads.isNotEmpty() && payloads[0] is Boolean && holder is TunnelingAllViewHolder) {
            val isVisible = payloads[0] as Boolean
            holder.updatePayload(isVisible)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Holders not derived from the base class get no detach hook.
        if (holder is BaseTunnelingViewHolder<*, *>) holder.onViewDetached()
    }

    fun showSuccessAlert() {
        if (currentList.isNotEmpty()) {
            notifyItemChanged(0, true)
        }
    }

    fun hideSuccessAlert() {
        if (currentList.isNotEmpty()) {
            notifyItemChanged(0, false)
        }
    }

    fun getItemByPosition(position: Int): PaperTunnellingAppInfo? {
        return try {
            // An index outside the current list prints the stack trace and gives null.
            currentList[position]
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    enum class TunnelingAdapterViewType(val value: Int) {
        ALL(0),
        ITEM(1),
    }

    private class TunnelingDiffUtil : DiffUtil.ItemCallback<PaperTunnellingAppInfo>() {
        override fun areItemsTheSame(
            oldItem: PaperTunnellingAppInfo,
            newItem: PaperTunnellingAppInfo,
        ): Boolean {
            // A row keeps its identity by package name, so a change of selection updates it in
            // place, not by removing and inserting it.
            return oldItem.packageName == newItem.packageName
        }

        override fun areContentsTheSame(
            oldItem: PaperTunnellingAppInfo,
            newItem: PaperTunnellingAppInfo,
        ): Boolean {
            return oldItem == newItem
        }
    }
}
