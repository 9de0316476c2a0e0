/*
 * Shows FAQ entries in a RecyclerView, each a question whose answer is visible only when expanded.
 * Question clicks reach actionListener through FaqViewHolder. updateItem rebuilds the list,
 * collapsing the others when an item expands, and submits it so FaqDiffUtil picks the rows to
 * rebind.
 */
package io.zalvaro.android.app.ui.faq.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.zalvaro.android.app.ui.faq.holder.BaseFaqViewHolder
import io.zalvaro.android.app.ui.faq.holder.FaqViewHolder
import io.zalvaro.android.core.data.ui.FaqItem
import io.zalvaro.android.core.databinding.ViewFaqItemBinding
import io.zalvaro.android.core.ui.faq.FaqActions

internal class FaqAdapter(
    private val actionListener: (FaqActions) -> Unit
) : ListAdapter<FaqItem, RecyclerView.ViewHolder>(FaqDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // RecyclerView attaches the row itself, hence attachToRoot false.
        val binding = ViewFaqItemBinding.inflate(inflater, parent, false)
        return FaqViewHolder(binding, actionListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FaqViewHolder) {
            val item = currentList[position]
            holder.bind(item)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The partial rebind runs only when the first payload is a FaqItem; otherwise super runs
        // the full bind. Diffs from submitList carry no payload, since FaqDiffUtil defines none.
        if (payloads.isNotEmpty() && payloads[0] is FaqItem && holder is FaqViewHolder) {
            val item = payloads[0] as FaqItem
            holder.updateExpanding(item)
        } else
            super.onBindViewHolder(holder, position, payloads)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is BaseFaqViewHolder<*, *>) {
            holder.onViewDetached()
        }
    }

    private class FaqDiffUtil : DiffUtil.ItemCallback<FaqItem>() {
        /**
         * Ignores expanded: old (Q, A, collapsed) and new (Q, A, expanded) are the same item with
         * changed contents, so that row is rebound in place.
         */
        override fun areItemsTheSame(oldItem: FaqItem, newItem: FaqItem) =
            oldItem.question == newItem.question && oldItem.answer == newItem.answer

        override fun areContentsTheSame(oldItem: FaqItem, newItem: FaqItem) =
            oldItem == newItem
    }

    //Возвращает параметры вопроса по позиции
    fun getItemByPosition(position: Int): FaqItem? {
        // An out-of-range position, or any other exception, is printed and yields null.
        return try {
            currentList[position]
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    //Обновляет только 1 вопрос
    fun updateItem(item: FaqItem) {
        //Формируем новый список
        val newFaqList = ArrayList(currentList)

        //Если нужно раскрыть вопрос, то закрываем все остальные
        if (item.expanded) {
            for (i in newFaqList.indices) {
                if (newFaqList[i].expanded) {
                    newFaqList[i] = newFaqList[i].copy(expanded = false)
                }
            }
        }

        //Вносим изменения в выбранное состояние вопроса
        for (y in currentList.indices) {
            // Replaces every entry with the matching question. E.g. [A expanded, B, C] with B
            // expanded: the first loop gives [A collapsed, B, C], this one gives [A collapsed, B
            // expanded, C].
            if (newFaqList[y].question == item.question) {
                newFaqList[y] = item
            }
        }
        submitList(newFaqList)
    }
}
