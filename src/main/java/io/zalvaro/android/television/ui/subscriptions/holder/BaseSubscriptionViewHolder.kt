/*
 * Base for both subscription row holders. bind records the last bound item, which subclasses read
 * through item, and onViewDetached is an empty hook the adapter calls on detach.
 */
package io.zalvaro.android.television.ui.subscriptions.holder

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.zalvaro.android.core.data.ui.AuthType
import io.zalvaro.android.core.data.ui.SubscriptionItem

abstract class BaseSubscriptionViewHolder<T : SubscriptionItem, B : ViewBinding>(
    binding: B,
) : RecyclerView.ViewHolder(binding.root) {

    open fun bind(item: T, authType: AuthType) {
        _item = item
    }

    open fun onViewDetached() = Unit

    /**
     * Stays null until the first bind. A subclass that overrides bind must call super.bind, or
     * item never updates.
     */
    private var _item: T? = null
    protected val item: T?
        get() = _item

}
