/*
 * Renders one FAQ row and reports question clicks. bind fills the question, answer, state icon and
 * answer visibility, and stores the item. updateExpanding changes only the icon and the
 * visibility. The click handler set in init sends the stored item to actionListener.
 */
package io.zalvaro.android.app.ui.faq.holder

import android.view.View
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.FaqItem
import io.zalvaro.android.core.databinding.ViewFaqItemBinding
import io.zalvaro.android.core.ui.faq.FaqActions
import io.zalvaro.android.core.utils.setThrottledClickListener

internal class FaqViewHolder(
    private val binding: ViewFaqItemBinding,
    private val actionListener: (FaqActions) -> Unit
): BaseFaqViewHolder<FaqItem, ViewFaqItemBinding>(binding) {

    init {
        binding.faqQuestionContainer.setThrottledClickListener {
            val currentItem = getItem()
            // Clicks before the first bind find no item and are ignored.
            if (currentItem != null) {
                actionListener.invoke(FaqActions.OnFaqQuestionClicked(currentItem))
            }
        }
    }

    override fun bind(item: FaqItem) {
        super.bind(item)

        binding.faqItemQuestion.setText(item.question)
        binding.faqItemStateIcon.setImageResource(
            if (item.expanded) R.drawable.ic_faq_hide
            else R.drawable.ic_faq_open
        )
        binding.faqItemAnswer.setText(item.answer)
        // GONE rather than INVISIBLE, so a collapsed row takes no space for the answer.
        binding.faqItemAnswer.visibility = if (item.expanded) View.VISIBLE else View.GONE
    }

    /**
     * Leaves the question and answer texts untouched, so it fits only a change in expanded alone.
     */
    fun updateExpanding(item: FaqItem) {
        binding.faqItemStateIcon.setImageResource(
            if (item.expanded) R.drawable.ic_faq_hide
            else R.drawable.ic_faq_open
        )

        binding.faqItemAnswer.visibility = if (item.expanded) View.VISIBLE else View.GONE
    }
}
