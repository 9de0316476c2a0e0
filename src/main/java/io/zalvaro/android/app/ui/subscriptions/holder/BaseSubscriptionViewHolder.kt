/*
 * This base holder keeps the last item passed to bind and exposes it read-only as item, and it
 * offers a detach hook. Overrides of either method must call super.
 */
package io.zalvaro.android.app.ui.subscriptions.holder

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.zalvaro.android.core.data.ui.AuthType
import io.zalvaro.android.core.data.ui.SubscriptionItem

abstract class BaseSubscriptionViewHolder<T : SubscriptionItem, B : ViewBinding>(binding: B)
    : RecyclerView.ViewHolder(binding.root) {

    private var _item: T? = null

    protected val item: T?
        get() = _item

    @CallSuper
    open fun bind(item: T, authType: AuthType) {
        _item = item
    }

    @CallSuper
    open fun onViewDetached() {

    }
}
