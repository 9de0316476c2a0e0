/*
 * Container that picks one of three child views by how many subscriptions it gets: one shows a
 * plain title, two show a toggle, and three or more show a row that hands off to a list callback.
 * bind makes exactly one child visible and binds it. invokeClick later reads which child is
 * visible to decide what a programmatic click does. updateCurrentSubscriptionForMultiState and
 * setTitle change text without changing which child shows.
 */
package io.zalvaro.android.core.views.subscription_selector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.databinding.ViewSubscriptionSelectorBinding

class SubscriptionSelectorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    LinearLayout(context, attrs, defStyle) {

    private val binding: ViewSubscriptionSelectorBinding

    init {
        val inflatedView = LayoutInflater.from(context)
            .inflate(R.layout.view_subscription_selector, this, false)
        addView(inflatedView)
        binding = ViewSubscriptionSelectorBinding.bind(inflatedView)
    }

    private var onShowSubscriptionsList: () -> Unit = {}

    fun bind(
        subscriptions: List<SubscriptionItem>,
        selectedSubscription: SubscriptionItem,
        onSubscriptionChanged: (SubscriptionItem) -> Unit,
        onShowSubscriptionsList: () -> Unit
    ) {
        // An empty list returns early and leaves whichever child and text were shown before.
        if (subscriptions.isEmpty()) return

        // For example, a list of five items goes to the multi branch, where selectedSubscription
        // is used only for the shown name.
        when (subscriptions.size) {
            1 -> {
                setupSingleSubscriptionState(subscriptions)
            }
            2 -> {
                setupDoubleSubscriptionsState(subscriptions, selectedSubscription, onSubscriptionChanged)
            }
            else -> {
                setupMultiSubscriptionsState(subscriptions, selectedSubscription, onShowSubscriptionsList)
            }
        }
    }

    fun setTitle(titleId: Int) {
        binding.subscriptionSelectorTitle.text = context.resources.getString(titleId)
    }

    fun updateCurrentSubscriptionForMultiState(subscription: SubscriptionItem) {
        binding.subscriptionSelectorMulti.update(subscription)
    }

    /**
     * Passes the selected state on to the inner focus layout so its state-dependent look follows
     * this view.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        binding.subscriptionSelectorFocusLayout.isSelected = selected
    }

    /**
     * In the double state this toggles the choice and fires its change callback; in the multi
     * state it runs the stored list callback; in the single state it does nothing.
     */
    fun invokeClick() {
        if (binding.subscriptionSelectorDouble.visibility == VISIBLE) {
            binding.subscriptionSelectorDouble.invokeClick()
        } else if (binding.subscriptionSelectorMulti.visibility == VISIBLE) {
            // The field is assigned only in setupMultiSubscriptionsState, which is why this branch
            // is guarded by the multi child's visibility.
            onShowSubscriptionsList.invoke()
        }
    }

    /**
     * Only the first item is shown and no callback is kept, so this state has no interaction.
     */
    private fun setupSingleSubscriptionState(
        subscriptions: List<SubscriptionItem>
    ) {
        binding.subscriptionSelectorSingle.visibility = VISIBLE
        binding.subscriptionSelectorDouble.visibility = GONE
        binding.subscriptionSelectorMulti.visibility = GONE

        binding.subscriptionSelectorSingle.bind(subscriptions.first())
    }

    private fun setupDoubleSubscriptionsState(
        subscriptions: List<SubscriptionItem>,
        selectedSubscription: SubscriptionItem,
        onSubscriptionChanged: (SubscriptionItem) -> Unit
    ) {
        binding.subscriptionSelectorSingle.visibility = GONE
        binding.subscriptionSelectorDouble.visibility = VISIBLE
        binding.subscriptionSelectorMulti.visibility = GONE

        binding.subscriptionSelectorDouble.bind(subscriptions, selectedSubscription, onSubscriptionChanged)
    }

    private fun setupMultiSubscriptionsState(
        subscriptions: List<SubscriptionItem>,
        selectedSubscription: SubscriptionItem,
        onShowSubscriptionsList: () -> Unit
    ) {
        binding.subscriptionSelectorSingle.visibility = GONE
        binding.subscriptionSelectorDouble.visibility = GONE
        binding.subscriptionSelectorMulti.visibility = VISIBLE

        this.onShowSubscriptionsList = onShowSubscriptionsList
        binding.subscriptionSelectorMulti.bind(selectedSubscription, onShowSubscriptionsList)
    }
}
