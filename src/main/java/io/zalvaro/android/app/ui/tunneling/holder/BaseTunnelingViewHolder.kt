/*
 * Common base for the row holders: bind(item, authType) stores the item so subclasses can read it
 * through item, and onViewDetached is an empty hook that the adapter calls when a row leaves the
 * window.
 */
package io.zalvaro.android.app.ui.tunneling.holder

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.zalvaro.android.core.data.ui.AuthType
import io.zalvaro.android.core.data.ui.PaperTunnellingAppInfo

abstract class BaseTunnelingViewHolder<T : PaperTunnellingAppInfo, B : ViewBinding> (
    binding: B
) : RecyclerView.ViewHolder(binding.root) {

    private var _item: T? = null
    protected val item: T?
        get() = _item

    open fun bind(item: T, authType: AuthType) {
        _item = item
    }

    open fun onViewDetached() { }

}
