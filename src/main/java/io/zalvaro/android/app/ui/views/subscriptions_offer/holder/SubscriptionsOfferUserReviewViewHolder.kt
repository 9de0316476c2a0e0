/*
 * Fills one review row in the subscription offer list: a name, the review text, an avatar drawable
 * looked up by resource id, and a rating that the rating view binds itself.
 */
package io.zalvaro.android.app.ui.views.subscriptions_offer.holder

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import io.zalvaro.android.app.databinding.ViewSubscriptionsOfferUserReviewItemBinding
import io.zalvaro.android.core.data.ui.SubscriptionsOfferUserReviewData

class SubscriptionsOfferUserReviewViewHolder(
	private val binding: ViewSubscriptionsOfferUserReviewItemBinding
) : RecyclerView.ViewHolder(binding.root) {

	/**
	 * Each call sets all four views, so a recycled holder keeps nothing from its previous item.
	 */
	fun bind(userReviewData: SubscriptionsOfferUserReviewData) {
		with(binding) {
			tvSubscriptionOfferUserReviewItemName.text = userReviewData.name
			tvSubscriptionOfferUserReviewItemReview.text = userReviewData.review
			// With a null theme, theme attributes inside the drawable are not resolved.
			ivSubscriptionOfferUserReviewItemAvatar.setImageDrawable(
				ResourcesCompat.getDrawable(
					ivSubscriptionOfferUserReviewItemAvatar.context.resources,
					userReviewData.avatarResId,
					null
				)
			)
			rvSubscriptionOfferUserReviewItemRating.bind(userReviewData.rating)
		}
	}
}
