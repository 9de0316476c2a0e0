/*
 * Keeps the last bound item so subclasses can read it through getItem, which is null before the
 * first bind; onViewDetached is an empty hook for subclasses.
 */
package io.zalvaro.android.app.ui.faq.holder

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.zalvaro.android.core.data.ui.FaqItem

internal abstract class BaseFaqViewHolder<T: FaqItem, B: ViewBinding> (
    binding: B
): RecyclerView.ViewHolder(binding.root) {

    private var _item: T? = null

    open fun bind(item: T) {
        _item = item
    }

    protected fun getItem(): T? = _item

    open fun onViewDetached() {}
}
