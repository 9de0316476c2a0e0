/*
 * Shows subscription rows and an add-new placeholder in a TV RecyclerView. It also answers
 * selection questions for left and right movement. Items arrive through ListAdapter.submitList,
 * and the diff callback matches them by id. getItemViewType picks the placeholder or a regular row
 * from subId, and onCreateViewHolder builds the matching holder; both holder types share one
 * action listener. Selection lives in each item's isSelected flag rather than in the adapter, so
 * the selection helpers read currentList and reflect only the last submitted list.
 */
package io.zalvaro.android.television.ui.subscriptions.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.zalvaro.android.app.databinding.ViewAddSubscriptionItemTvBinding
import io.zalvaro.android.app.databinding.ViewSubscriptionItemTvBinding
import io.zalvaro.android.core.data.ui.AuthType
import io.zalvaro.android.core.data.ui.AvailableTraffic
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.ui.subscriptions.actions.SubscriptionsActions
import io.zalvaro.android.television.ui.subscriptions.holder.AddSubscriptionViewHolder
import io.zalvaro.android.television.ui.subscriptions.holder.BaseSubscriptionViewHolder
import io.zalvaro.android.television.ui.subscriptions.holder.SubscriptionViewHolder

/**
 * authType is fixed for the adapter's life and is passed to every bind. actionListener receives
 * every click action from both holder types.
 */
class SubscriptionsAdapter(
    private val authType: AuthType,
    private val actionListener: (SubscriptionsActions) -> Unit
) : ListAdapter<SubscriptionItem, RecyclerView.ViewHolder>(SubscriptionsDiffUtil()) {

    /**
     * value is what getItemViewType returns and what onCreateViewHolder compares against.
     */
    enum class SubscriptionAdapterViewType(val value: Int) {
        SUBSCRIPTION(0), ADD_NEW(1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than ADD_NEW, not just SUBSCRIPTION, gets a regular subscription
        // row.
        return if (viewType == SubscriptionAdapterViewType.ADD_NEW.value) {
            val binding = ViewAddSubscriptionItemTvBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            AddSubscriptionViewHolder(binding, actionListener)
        } else {
            val binding = ViewSubscriptionItemTvBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            SubscriptionViewHolder(binding, actionListener)
        }
    }

    // An item with subId == -1 is the "add new subscription" placeholder
    override fun getItemViewType(position: Int): Int {
        return if (currentList[position].subId == -1) {
            SubscriptionAdapterViewType.ADD_NEW.value
        } else {
            SubscriptionAdapterViewType.SUBSCRIPTION.value
        }
    }

    /**
     * Because both casts are safe casts, a holder of neither type is left unbound. Each holder
     * stores the item through the base bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? SubscriptionViewHolder)?.bind(
            item = currentList[position],
            authType = authType
        )
        (holder as? AddSubscriptionViewHolder)?.bind(
            item = currentList[position],
            authType = authType
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        // A traffic-only payload binds the row with the new traffic, so its value and status colour
        // follow it; any other payload, or none, falls back to the full bind.
        if (payloads.isNotEmpty() && payloads[0] is AvailableTraffic && holder is SubscriptionViewHolder) {
            holder.bind(currentList[position].copy(availableTraffic = (payloads[0] as AvailableTraffic).amount), authType)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // Lets holders react to leaving the screen; the base hook does nothing unless a holder
        // overrides it.
        super.onViewDetachedFromWindow(holder)
        (holder as? BaseSubscriptionViewHolder<*, *>)?.onViewDetached()
    }

    fun getItemByPosition(position: Int): SubscriptionItem? {
        // Returns null instead of throwing when position is outside currentList, for example -1 or
        // size.
        return try {
            currentList[position]
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun isAnyItemSelected(): Boolean {
        return currentList.any { it.isSelected }
    }

    fun isNeedSelectLeft(): Boolean {
        // True only when some item is selected and the first item is not, so a neighbour exists to
        // the left. An empty list or no selection gives false.
        return if (currentList.isNotEmpty() && isAnyItemSelected()) {
            !currentList.first().isSelected
        } else {
            false
        }
    }

    fun isNeedSelectRight(): Boolean {
        return if (currentList.isNotEmpty() && isAnyItemSelected()) {
            !currentList.last().isSelected
        } else {
            false
        }
    }

    /**
     * The guard means the first selected item sits at index 1 or higher, so index-1 stays in
     * range. With the selection at index 2, this returns item 1.
     */
    fun getNeedNextLeftSelectItem(): SubscriptionItem? {
        if (!isNeedSelectLeft()) return null

        return currentList.withIndex()
            .firstOrNull { it.value.isSelected }?.let {
                currentList[it.index-1]
            }
    }

    fun getNeedNextRightSelectItem(): SubscriptionItem? {
        if (!isNeedSelectRight()) return null

        // Mirrors the left case: the last item is not selected, so the first selected index is at
        // most size-2 and index+1 is valid. When several items are selected, the first one found
        // is the reference.
        return currentList.withIndex()
            .firstOrNull { it.value.isSelected }?.let {
                currentList[it.index+1]
            }
    }

    fun getSelectedItem(): SubscriptionItem? {
        return currentList.firstOrNull {
            it.isSelected
        }
    }

    private class SubscriptionsDiffUtil : DiffUtil.ItemCallback<SubscriptionItem>() {
        override fun areItemsTheSame(oldItem: SubscriptionItem, newItem: SubscriptionItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: SubscriptionItem, newItem: SubscriptionItem): Boolean {
            // isSelected is also compared on its own, so a change in selection always counts as a
            // content change and triggers a rebind.
            return oldItem == newItem && oldItem.isSelected == newItem.isSelected
        }
    }
}
