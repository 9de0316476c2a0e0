/*
 * Holds the fixed local-server row, whose button sends OnChangeLocalServerClicked through
 * actionListener.
 */
package io.zalvaro.android.app.ui.change_server_location.holder

import io.zalvaro.android.app.databinding.ViewChangeServerLocationLocalItemBinding
import io.zalvaro.android.core.data.ui.PaperServerLocation
import io.zalvaro.android.core.ui.change_server_location.actions.ChangeServerLocationActions

class ChangeServerLocationLocalViewHolder(
    private val binding: ViewChangeServerLocationLocalItemBinding,
    private val actionListener: (ChangeServerLocationActions) -> Unit,
) : BaseChangeServerLocationViewHolder<PaperServerLocation, ViewChangeServerLocationLocalItemBinding>(
    binding
) {

    /**
     * The click action is registered once when the holder is created, since the adapter never
     * binds this row and the action carries no item.
     */
    init {
        binding.changeServerLocationLocalItemButton.setClickAction {
            actionListener.invoke(ChangeServerLocationActions.OnChangeLocalServerClicked)
        }
    }
}
