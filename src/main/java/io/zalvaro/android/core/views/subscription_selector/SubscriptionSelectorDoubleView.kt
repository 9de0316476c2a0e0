/*
 * Two-option toggle: two title views show the first two subscriptions, and a marker view moves to
 * the start or end to show which one is chosen. Selection state is kept only in each title's tag,
 * which selectView and unselectView set. clickFirstBtn and clickSecondBtn update both tags, move
 * the marker and fire the stored callback. bind must run before invokeClick, because the click
 * helpers read the stored list.
 */
package io.zalvaro.android.core.views.subscription_selector

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.databinding.ViewSubscriptionSelectorDoubleBinding

class SubscriptionSelectorDoubleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    LinearLayout(context, attrs, defStyle) {

    private val binding: ViewSubscriptionSelectorDoubleBinding

    init {
        val inflatedView = LayoutInflater.from(context)
            .inflate(R.layout.view_subscription_selector_double, this, false)
        addView(inflatedView)
        binding = ViewSubscriptionSelectorDoubleBinding.bind(inflatedView)
    }

    private var onSubscriptionChanged: (SubscriptionItem) -> Unit = {}
    private var subscriptions: List<SubscriptionItem> = ArrayList()

    private val SELECTED = "selected"
    private val UNSELECTED = "unselected"

    /**
     * Reads indexes 0 and 1, so the list needs at least two items.
     */
    fun bind(
        subscriptions: List<SubscriptionItem>,
        selectedSubscription: SubscriptionItem,
        onSubscriptionChanged: (SubscriptionItem) -> Unit
    ) {
        binding.subscriptionSelectorDoubleTitle1.text = subscriptions[0].customName
        binding.subscriptionSelectorDoubleTitle2.text = subscriptions[1].customName

        this.onSubscriptionChanged = onSubscriptionChanged
        this.subscriptions = subscriptions

        binding.subscriptionSelectorDoubleTitle1.setOnClickListener {
            // Tapping the title that is already selected does nothing, so the callback fires only
            // on an actual change.
            if (binding.subscriptionSelectorDoubleTitle1.tag == SELECTED) return@setOnClickListener
            clickFirstBtn()
        }

        binding.subscriptionSelectorDoubleTitle2.setOnClickListener {
            if (binding.subscriptionSelectorDoubleTitle2.tag == SELECTED) return@setOnClickListener
            clickSecondBtn()
        }

        // The initial choice goes through performClick and so through the listeners, so the
        // callback fires here too unless that title is already tagged selected from an earlier
        // bind. An id that matches neither item clicks nothing and leaves the previous state.
        when (selectedSubscription.id) {
            subscriptions[0].id -> binding.subscriptionSelectorDoubleTitle1.performClick()
            subscriptions[1].id -> binding.subscriptionSelectorDoubleTitle2.performClick()
        }
    }

    /**
     * Toggles the choice: if the first title is selected, this picks the second; otherwise,
     * including before any selection when the tag is still null, it picks the first.
     */
    fun invokeClick() {
        when (binding.subscriptionSelectorDoubleTitle1.tag) {
            SELECTED -> clickSecondBtn()
            else -> clickFirstBtn()
        }
    }

    private fun clickFirstBtn() {
        selectView(binding.subscriptionSelectorDoubleTitle1)
        unselectView(binding.subscriptionSelectorDoubleTitle2)
        // The marker's parent must be a FrameLayout, since its layout params are cast to that
        // type; assigning the params back triggers a new layout so the gravity change shows.
        val params = binding.subscriptionSelectorDoubleSelectView.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.START
        binding.subscriptionSelectorDoubleSelectView.layoutParams = params
        onSubscriptionChanged.invoke(subscriptions[0])
    }

    private fun clickSecondBtn() {
        selectView(binding.subscriptionSelectorDoubleTitle2)
        unselectView(binding.subscriptionSelectorDoubleTitle1)
        val params = binding.subscriptionSelectorDoubleSelectView.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.END
        binding.subscriptionSelectorDoubleSelectView.layoutParams = params
        onSubscriptionChanged.invoke(subscriptions[1])
    }

    private fun selectView(view: AppCompatTextView) {
        view.tag = SELECTED
        view.setTextColor(ContextCompat.getColor(context, R.color.paper_black_text))
    }

    private fun unselectView(view: AppCompatTextView) {
        view.tag = UNSELECTED
        view.setTextColor(ContextCompat.getColor(context, R.color.white))
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }
}
