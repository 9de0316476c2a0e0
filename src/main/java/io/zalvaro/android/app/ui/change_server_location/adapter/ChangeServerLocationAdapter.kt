/*
 * Renders server locations in a RecyclerView with two row kinds: row 0 uses the local-item layout
 * and ChangeServerLocationLocalViewHolder, and every other row uses the location layout and
 * ChangeServerLocationViewHolder. Both holders get the same actionListener and report clicks
 * through it as ChangeServerLocationActions. ListAdapter diffs each newly submitted list by
 * locationCode and equality. Detach events are forwarded to the holders' onViewDetached hook.
 */
package io.zalvaro.android.app.ui.change_server_location.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import io.zalvaro.android.app.databinding.ViewChangeServerLocationItemBinding
import io.zalvaro.android.app.databinding.ViewChangeServerLocationLocalItemBinding
import io.zalvaro.android.app.ui.change_server_location.holder.BaseChangeServerLocationViewHolder
import io.zalvaro.android.app.ui.change_server_location.holder.ChangeServerLocationLocalViewHolder
import io.zalvaro.android.app.ui.change_server_location.holder.ChangeServerLocationViewHolder
import io.zalvaro.android.core.data.ui.PaperServerLocation
import io.zalvaro.android.core.ui.change_server_location.actions.ChangeServerLocationActions

class ChangeServerLocationAdapter(
    private val actionListener: (ChangeServerLocationActions) -> Unit,
) : ListAdapter<PaperServerLocation, RecyclerView.ViewHolder>(ChangeServerLocationDiffUtil()) {

    enum class ChangeServerLocationAdapterViewType(val value: Int) {
        LOCATION(0), LOCAL(1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType, so only position 0 reaches the local branch; any
        // other value falls through to the location layout.
        return if(viewType == ChangeServerLocationAdapterViewType.LOCAL.value) {
            val binding = ViewChangeServerLocationLocalItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ChangeServerLocationLocalViewHolder(binding,actionListener)
        } else {
            val binding = ViewChangeServerLocationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ChangeServerLocationViewHolder(binding,actionListener)
        }
    }

    // The first row is always the local server entry
    override fun getItemViewType(position: Int): Int {
        return if(position == 0) {
            ChangeServerLocationAdapterViewType.LOCAL.value
        } else {
            ChangeServerLocationAdapterViewType.LOCATION.value
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only location rows are bound and the local holder gets no data, so currentList[0] fills
        // the local row but is never shown as a location.
        if(holder is ChangeServerLocationViewHolder) {
            holder.bind(currentList[position])
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is BaseChangeServerLocationViewHolder<*, *>) {
            holder.onViewDetached()
        }
    }

    private class ChangeServerLocationDiffUtil : DiffUtil.ItemCallback<PaperServerLocation>() {
        override fun areItemsTheSame(
            oldItem: PaperServerLocation,
            newItem: PaperServerLocation
        ): Boolean {
            // Identity is locationCode alone, so two entries with the same code count as the same
            // row, only moved or changed.
            return oldItem.locationCode == newItem.locationCode
        }

        override fun areContentsTheSame(
            oldItem: PaperServerLocation,
            newItem: PaperServerLocation
        ): Boolean {
            return oldItem == newItem
        }
    }

    fun getItemByPosition(position: Int): PaperServerLocation? {
        // An index outside 0 until currentList.size throws; the exception is printed and null is
        // returned instead, so position 5 in a three-item list gives null.
        return try {
            currentList[position]
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
