package io.zalvaro.android.app.ui.views.subscriptions_offer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.ViewSubscriptionsOfferTrialDescriptionBinding

/**
 * The trial terms shown under the offer: a title and two bullet points.
 */
class SubscriptionsOfferTrialDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: ViewSubscriptionsOfferTrialDescriptionBinding

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_subscriptions_offer_trial_description, this, false)
            .also(::addView)

        binding = ViewSubscriptionsOfferTrialDescriptionBinding.bind(view)

        binding.tvSubscriptionOfferTrialDescriptionTitle.setText(R.string.trial_paywall_title)
        binding.tvSubscriptionOfferTrialDescriptionView1.setText(R.string.trial_paywall_subtitle)
        binding.tvSubscriptionOfferTrialDescriptionView2.setText(R.string.push_notification_payment_trial_is_ending_description)
    }
}
