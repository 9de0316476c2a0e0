/*
 * Shows one selectable server row. bind fills title and description, stores the TV flag and sets a
 * click listener that runs the caller's action and then marks this row selected; nothing here
 * deselects other rows. Marking only recolors the card, while selection swaps the check icon and
 * backgrounds, so the two states are independent.
 */
package io.zalvaro.android.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.PaperServer
import io.zalvaro.android.core.databinding.ViewServerCheckableItemBinding
import io.zalvaro.android.core.utils.gone

class ServerCheckableItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    var isMarkedItem: Boolean = false
        private set

    /**
     * Not reset by bind, which reapplies it, so a reused view keeps its earlier selection until
     * setSelectedItem is called.
     */
    var isSelectedItem: Boolean = false
        private set
    private var server: PaperServer? = null
    private var isTvMode: Boolean = false
    private var onClickAction: ((PaperServer) -> Unit)? = null

    private val binding: ViewServerCheckableItemBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_server_checkable_item, this, false)
        addView(view)
        binding = ViewServerCheckableItemBinding.bind(view)
    }

    fun bind(server: PaperServer, isTvMode: Boolean = false, onClickAction: (PaperServer) -> Unit) {
        this.isTvMode = isTvMode
        this.onClickAction = onClickAction
        this.server = server
        binding.serverCheckableItemInfo.text = server.title
        binding.serverCheckableItemTraffic.text = server.description
        setSelectedItem(isSelectedItem)
        // Each bind replaces this listener and the server it captures.
        setOnClickListener {
            onClickAction(server)
            setSelectedItem(true)
        }
    }

    /**
     * Null until bind has run.
     */
    val serverData: PaperServer?
        get() = server

    /**
     * Runs the listener set in bind through performClick, so before bind no caller action is
     * called.
     */
    fun invokeClick() {
        performClick()
    }

    fun markItem() {
        isMarkedItem = true
        binding.serverCheckableItemRootContainer.setCardBackgroundColor(ContextCompat.getColor(context, R.color.paper_black_text))
    }

    fun unmarkItem() {
        isMarkedItem = false
        binding.serverCheckableItemRootContainer.setCardBackgroundColor(ContextCompat.getColor(context, R.color.paper_black_background))
    }

    fun setSelectedItem(isSelected: Boolean) {
        isSelectedItem = isSelected
        binding.serverCheckableItemIcon.setImageDrawable(
            when (isSelected) {
                true -> ContextCompat.getDrawable(context, R.drawable.ic_subcription_checked)
                false -> null
            }
        )
        // The TV flag comes from bind, so calling this earlier takes the non-TV path; in TV mode
        // the check container is hidden and never shown again here.
        if (isTvMode) {
            binding.serverCheckableItemCheckContainer.gone()
        } else {
            binding.serverCheckableItemIconBackground.setBackgroundResource(
                when (isSelected) {
                    true -> R.drawable.background_subcription_circle_checked
                    false -> R.drawable.background_subcription_circle_non_checked
                }
            )
        }
        // An unselected row keeps a background only in TV mode; otherwise it is cleared to null.
        binding.serverCheckableItemContainer.setBackground(
            when (isSelected) {
                true -> ContextCompat.getDrawable(context, R.drawable.background_subscription_checked)
                false -> {
                    if (isTvMode) {
                        ContextCompat.getDrawable(context, R.drawable.background_subscription_non_checked)
                    } else {
                        null
                    }
                }
            }
        )
    }
}
