/*
 * Common base for the location row holders: bind stores the item for subclasses to read through
 * item, and onViewDetached is a no-op hook the adapter calls on detach.
 */
package io.zalvaro.android.app.ui.change_server_location.holder

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import io.zalvaro.android.core.data.ui.AuthType
import io.zalvaro.android.core.data.ui.PaperServerLocation

abstract class BaseChangeServerLocationViewHolder<T : PaperServerLocation, VB : ViewBinding>(
    binding: VB,
) : RecyclerView.ViewHolder(binding.root) {

    private var _item: T? = null
    protected val item get() = _item

    open fun bind(item: T, authType: AuthType) {
        _item = item
    }

    open fun onViewDetached() {}
}
