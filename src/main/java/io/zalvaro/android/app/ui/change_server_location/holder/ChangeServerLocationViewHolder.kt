/*
 * Fills a location row from a PaperServerLocation: the name, an icon loaded asynchronously through
 * a Coil ImageRequest, the recommended label, the selected checkbox and a dimmed look when the
 * location has no capacity. The adapter calls bind on every bind, so each step sets every view it
 * touches to a definite state instead of relying on what a recycled row showed before. Clicks
 * reach actionListener as OnServerLocationClicked only for rows that can be chosen.
 */
package io.zalvaro.android.app.ui.change_server_location.holder

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.target
import coil3.size.ViewSizeResolver

import io.zalvaro.android.app.databinding.ViewChangeServerLocationItemBinding
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.PaperServerLocation
import io.zalvaro.android.core.ui.change_server_location.actions.ChangeServerLocationActions
import io.zalvaro.android.core.utils.CoreImageLoader
import io.zalvaro.android.core.utils.setThrottledClickListener

class ChangeServerLocationViewHolder(
    private val binding: ViewChangeServerLocationItemBinding,
    private val actionListener: (ChangeServerLocationActions) -> Unit,
) : BaseChangeServerLocationViewHolder<PaperServerLocation, ViewChangeServerLocationItemBinding>(
    binding
) {

    private var isSelectedItem: Boolean = false

    fun bind(item: PaperServerLocation) {
        setName(item)
        setIcon(item)
        setRecommended(item)
        setSelectedItem(item)
        setupItemUnavailable(item)
        setClickAction(item)
    }

    private fun setIcon(item: PaperServerLocation) {
        // Clearing first keeps a recycled row from showing the previous location's icon until the
        // new request completes.
        binding.ivChangeServerLocationItemIcon.setImageDrawable(null)

        CoreImageLoader.get(itemView.context).newBuilder().build().apply {
            // ViewSizeResolver loads the image at the view's measured size, and target puts the
            // result into that view with a crossfade.
            val request = ImageRequest.Builder(binding.ivChangeServerLocationItemIcon.context)
                .data(item.locationIconUrl)
                .target(binding.ivChangeServerLocationItemIcon)
                .crossfade(true)
                .size(ViewSizeResolver(binding.ivChangeServerLocationItemIcon))
                .build()

            enqueue(request)
        }
    }

    private fun setName(item: PaperServerLocation) {
        binding.tvChangeServerLocationItemName.text = item.locationName
    }

    private fun setSelectedItem(item: PaperServerLocation) {
        isSelectedItem = item.isSelected
        binding.ivChangeServerLocationItemCheckbox.setImageDrawable(ContextCompat.getDrawable(itemView.context,
            if (item.isSelected) R.drawable.ic_trial_subscription_checked else R.drawable.ic_trial_subscription_non_checked
        ))
    }

    private fun setRecommended(item: PaperServerLocation) {
        binding.tvChangeServerLocationItemRecommendedLabel.isVisible = item.isRecommended
    }

    private fun setupItemUnavailable(item: PaperServerLocation) {
        // Rows with capacity draw at full opacity; for example, hasCapacity false shows the
        // unavailable label and sets all five views to 0.5 alpha.
        val f = if (item.hasCapacity) 1f else 0.5f
        binding.tvChangeServerLocationItemUnavailable.isVisible = !item.hasCapacity
        binding.tvChangeServerLocationItemRecommendedLabel.alpha = f
        binding.ivChangeServerLocationItemCheckbox.alpha = f
        binding.tvChangeServerLocationItemName.alpha = f
        binding.tvChangeServerLocationItemUnavailable.alpha = f
        binding.ivChangeServerLocationItemIcon.alpha = f
    }


    private fun setClickAction(item: PaperServerLocation) {
        itemView.setThrottledClickListener {
            // The listener is replaced on each bind and captures that bind's item, so clicks on a
            // full or already selected location do nothing.
            if(item.hasCapacity && !item.isSelected) {
                actionListener.invoke(ChangeServerLocationActions.OnServerLocationClicked(item))
            }
        }
    }
}
