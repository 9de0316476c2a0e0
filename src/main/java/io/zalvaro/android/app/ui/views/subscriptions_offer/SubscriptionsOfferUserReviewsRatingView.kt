package io.zalvaro.android.app.ui.views.subscriptions_offer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.ViewSubscriptionsOfferUserReviewsRatingBinding
import java.util.Locale
import kotlin.math.ceil

/**
 * A review's stars and its value, e.g. 4.5 shows four full stars, a half one and "4.5".
 */
class SubscriptionsOfferUserReviewsRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: ViewSubscriptionsOfferUserReviewsRatingBinding

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_subscriptions_offer_user_reviews_rating, this, false)
            .also(::addView)

        binding = ViewSubscriptionsOfferUserReviewsRatingBinding.bind(view)
    }

    fun bind(rating: Double) {
        val stars = binding.llSubscriptionsOfferUserReviewRatingStars
        val lastStar = binding.ivSubscriptionsOfferUserReviewRatingStarLast
        // Recycled rows keep their views, so the full stars of an earlier bind are dropped first;
        // the last star stays and is always the final child.
        stars.removeAllViews()
        repeat((ceil(rating).toInt() - 1).coerceAtLeast(0)) {
            stars.addView(AppCompatImageView(context).apply {
                setImageResource(R.drawable.ic_subscriptions_offer_user_review_rating_star)
            })
        }
        lastStar.setImageResource(R.drawable.ic_subscriptions_offer_user_review_rating_star)
        // A fractional rating shows its last star at half strength.
        lastStar.alpha = if (rating % 1.0 == 0.0) 1f else 0.5f
        stars.addView(lastStar)

        binding.tvSubscriptionsOfferUserReviewRatingValue.text = String.format(Locale.US, "%.1f", rating)
    }
}
