/*
 * Feeds review entries into the pager as a ListAdapter. It inflates one item binding per holder
 * and binds the element of the current list at the holder's position. The diff callback treats two
 * entries as the same item when their review texts match, and as unchanged when the entries are
 * equal. Because of this, a resubmitted list rebinds only the entries that changed.
 */
package io.zalvaro.android.app.ui.views.subscriptions_offer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import io.zalvaro.android.app.databinding.ViewSubscriptionsOfferUserReviewItemBinding
import io.zalvaro.android.app.ui.views.subscriptions_offer.holder.SubscriptionsOfferUserReviewViewHolder
import io.zalvaro.android.core.data.ui.SubscriptionsOfferUserReviewData

internal class SubscriptionsOfferUserReviewsAdapter : ListAdapter<SubscriptionsOfferUserReviewData, ViewHolder>(SubscriptionsDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ViewSubscriptionsOfferUserReviewItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // There is a single view type; every holder created is a
        // SubscriptionsOfferUserReviewViewHolder.
        return SubscriptionsOfferUserReviewViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        when (holder) {
            is SubscriptionsOfferUserReviewViewHolder -> holder.bind(currentList[position])
        }
    }

    private class SubscriptionsDiffUtil : DiffUtil.ItemCallback<SubscriptionsOfferUserReviewData>() {

        override fun areItemsTheSame(
            oldItem: SubscriptionsOfferUserReviewData,
            newItem: SubscriptionsOfferUserReviewData
        ): Boolean {
            // The review text acts as identity, so two entries with the same text count as the
            // same item.
            return oldItem.review == newItem.review
        }

        override fun areContentsTheSame(
            oldItem: SubscriptionsOfferUserReviewData,
            newItem: SubscriptionsOfferUserReviewData
        ): Boolean {
            // Compares with ==, so the equals defined by the data type decides whether a matching
            // item is rebound.
            return oldItem == newItem
        }
    }
}
