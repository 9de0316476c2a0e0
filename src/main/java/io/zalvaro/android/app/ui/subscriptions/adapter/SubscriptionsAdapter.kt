/*
 * Shows SubscriptionItem rows in a RecyclerView and picks one of three row layouts from each
 * item's subId. getItemViewType chooses the type, onCreateViewHolder inflates the matching holder
 * with the shared action listener, and onBindViewHolder fills it. Normal rows get their item and
 * authType; the change row gets the whole list plus the stored current subscription, which is kept
 * outside the diffed list and set through setCurrentSubscriptionItem.
 */
package io.zalvaro.android.app.ui.subscriptions.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.zalvaro.android.app.ui.subscriptions.holder.AddSubscriptionViewHolder
import io.zalvaro.android.app.ui.subscriptions.holder.BaseSubscriptionViewHolder
import io.zalvaro.android.app.ui.subscriptions.holder.ChangeSubscriptionViewHolder
import io.zalvaro.android.app.ui.subscriptions.holder.SubscriptionViewHolder
import io.zalvaro.android.core.data.ui.AuthType
import io.zalvaro.android.core.data.ui.AvailableTraffic
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.databinding.ViewAddSubscriptionItemBinding
import io.zalvaro.android.core.databinding.ViewChangeSubscriptionItemBinding
import io.zalvaro.android.core.databinding.ViewSubscriptionItemBinding
import io.zalvaro.android.core.ui.subscriptions.actions.SubscriptionsActions

class SubscriptionsAdapter(
    private val authType: AuthType,
    private val actionListener: (SubscriptionsActions) -> Unit) : ListAdapter<SubscriptionItem, RecyclerView.ViewHolder>(SubscriptionsDiffUtil()) {

    /**
     * These ints are returned by getItemViewType and compared in onCreateViewHolder, so they must
     * stay distinct.
     */
    enum class SubscriptionAdapterViewType(val value: Int) {
        SUBSCRIPTION(0),
        ADD_NEW(1),
        CHANGE_SUBSCRIPTION(2)
    }

    /**
     * This is not part of currentList, so list diffing never refreshes a row when only this value
     * changes.
     */
    private var currentSubscription: SubscriptionItem? = null

    /**
     * Any view type other than ADD_NEW or CHANGE_SUBSCRIPTION, unknown values included, falls
     * through to a plain SubscriptionViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == SubscriptionAdapterViewType.ADD_NEW.value) {
            AddSubscriptionViewHolder(
                ViewAddSubscriptionItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                actionListener
            )
        } else if (viewType == SubscriptionAdapterViewType.CHANGE_SUBSCRIPTION.value) {
            ChangeSubscriptionViewHolder(
                ViewChangeSubscriptionItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                actionListener
            )
        } else {
            SubscriptionViewHolder(
                ViewSubscriptionItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                actionListener)
        }
    }

    /**
     * The subId values -1 and -2 are reserved for the two special rows; any other value, for
     * example 42, gives a normal subscription row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (currentList[position].subId == -1) {
            SubscriptionAdapterViewType.ADD_NEW.value
        } else if (currentList[position].subId == -2) {
            SubscriptionAdapterViewType.CHANGE_SUBSCRIPTION.value
        } else {
            SubscriptionAdapterViewType.SUBSCRIPTION.value
        }
    }

    /**
     * The add row is not bound here; its click handler is set once when the holder is created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SubscriptionViewHolder) {
            holder.bind(currentList[position], authType)
        } else if (holder is ChangeSubscriptionViewHolder) {
            holder.bind(currentList, currentSubscription)
        }
    }

    /**
     * Only the first payload is checked. Other payload types and other holders go to super, which
     * does a full bind through the two-argument overload.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty() && payloads[0] is AvailableTraffic && holder is SubscriptionViewHolder) {
            // A traffic payload binds the row with the new traffic, so its value and status colour follow it
            val updatedDetails = payloads[0] as AvailableTraffic
            // The copy only feeds this bind, so a later full bind shows the traffic still stored
            // in currentList.
            holder.bind(currentList[position].copy(availableTraffic = updatedDetails.amount), authType)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is BaseSubscriptionViewHolder<*, *>) {
            holder.onViewDetached()
        }
    }

    /**
     * Rows match by id and contents by equals, so a changed field on the same id is an update
     * rather than a remove plus insert.
     */
    private class SubscriptionsDiffUtil() : DiffUtil.ItemCallback<SubscriptionItem>() {
        override fun areItemsTheSame(oldItem: SubscriptionItem, newItem: SubscriptionItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: SubscriptionItem,
            newItem: SubscriptionItem
        ): Boolean {
            return oldItem == newItem
        }

    }

    /**
     * While nothing is stored, the first value is saved without a refresh. After that, a different
     * value, null included, replaces it and rebinds position 0 when the list has rows.
     */
    fun setCurrentSubscriptionItem(subscription: SubscriptionItem?) {
        if (currentSubscription == null) {
            currentSubscription = subscription
        } else {
            if (currentSubscription != subscription) {
                currentSubscription = subscription
                if (currentList.isNotEmpty()) {
                    notifyItemChanged(0)
                }
            }
        }
    }

    /**
     * An index outside currentList, for example 5 in a three-item list, is caught and logged, and
     * the method returns null instead of throwing.
     */
    fun getItemByPosition(position: Int): SubscriptionItem? {
        return try {
            currentList[position]
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
