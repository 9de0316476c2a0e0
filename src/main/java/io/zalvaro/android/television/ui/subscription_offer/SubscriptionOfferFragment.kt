/*
 * Shows a list of subscription offers on a TV screen and lets the remote's arrow, select and back
 * keys move a highlight between a close button and the offer items. Focus is held in two places at
 * once: the close button's isSelected flag and each item's isSelectedItem. The key handlers keep
 * these consistent by clearing one side when the other is chosen. Data comes from the view model:
 * the fragment sends LoadSubscriptionsData, collects its event stream, and then builds the item
 * views, shows an error, or navigates to server selection. While either loading view is visible,
 * the arrow keys and the item branch of select do nothing.
 */
package io.zalvaro.android.television.ui.subscription_offer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import io.zalvaro.android.app.databinding.FragmentSubscriptionOfferBinding
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.data.ui.SubscriptionsForOfferData
import io.zalvaro.android.core.events.SubscriptionOfferEvent
import io.zalvaro.android.core.ui.subscription_offer.SubscriptionOfferViewModel
import io.zalvaro.android.core.utils.getDp
import io.zalvaro.android.core.utils.visible
import io.zalvaro.android.core.views.NotificationType
import io.zalvaro.android.core.views.SubscriptionCheckableItemView
import io.zalvaro.android.television.App
import io.zalvaro.android.television.di.ApplicationComponent
import io.zalvaro.android.television.ui.base.BaseFragment
import kotlinx.coroutines.launch

class SubscriptionOfferFragment : BaseFragment<FragmentSubscriptionOfferBinding>() {

    /**
     * Created lazily on first access with the factory from the application component, so it must
     * not be touched before the fragment is attached to an activity.
     */
    private val viewModel: SubscriptionOfferViewModel by viewModels { getComponent().viewModelFactory }

    override fun createBinding(inflater: LayoutInflater): FragmentSubscriptionOfferBinding {
        // Injection runs each time a binding is created, before the layout is inflated.
        getComponent().inject(this)
        return FragmentSubscriptionOfferBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        observeEvents()

        // The loading view stays up and the close button keeps the highlight until setData
        // replaces them.
        binding.subscriptionOfferLoading.show()
        binding.subscriptionOfferClose.isSelected = true

        // observeEvents runs before this line, so collection has already been launched when the
        // load request is sent.
        viewModel.handleEvent(SubscriptionOfferEvent.LoadSubscriptionsData)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * With close highlighted, select leaves the screen. Otherwise it finds the highlighted item,
     * calls invokeClick on it and sends NextClick. If no item is highlighted, nothing happens.
     */
    override fun onKeySelectClicked() {
        if (binding.subscriptionOfferClose.isSelected) {
            goBack()
        } else {
            if (binding.subscriptionOfferLoading.visibility == View.VISIBLE) {
                return
            }
            if (binding.subscriptionOfferCommonLoadingView.visibility == View.VISIBLE) {
                return
            }
            val views = binding.subscriptionOfferContainer.children.filterIsInstance<SubscriptionCheckableItemView>()
                .toList()
            for ((index, view) in views.withIndex()) {
                if (view.isSelectedItem) {
                    views[index].invokeClick()
                    viewModel.handleEvent(SubscriptionOfferEvent.NextClick)
                    return
                }
            }
        }
    }

    /**
     * Moves the highlight down: from close to the first item, or from an item to the one after it.
     * With three items and index 2 highlighted, index + 1 equals the size 3, so the highlight
     * stays on the last item.
     */
    override fun onKeyDownClicked() {
        if (binding.subscriptionOfferLoading.visibility == View.VISIBLE) {
            return
        }
        if (binding.subscriptionOfferCommonLoadingView.visibility == View.VISIBLE) {
            return
        }

        if (binding.subscriptionOfferClose.isSelected) {
            binding.subscriptionOfferClose.isSelected = false
            binding.subscriptionOfferContainer.children
                .filterIsInstance<SubscriptionCheckableItemView>().firstOrNull()?.invokeClick()
        } else {
            val views = binding.subscriptionOfferContainer.children.filterIsInstance<SubscriptionCheckableItemView>()
                .toList()
            for ((index, view) in views.withIndex()) {
                if (view.isSelectedItem) {
                    if ((index + 1) == views.size) return
                    views[index + 1].invokeClick()
                    return
                }
            }
        }
    }

    /**
     * Moves the highlight up. From the first item it clears every item and highlights close. From
     * any other item it calls invokeClick on the previous one. When close is already highlighted,
     * nothing happens.
     */
    override fun onKeyUpClicked() {
        if (binding.subscriptionOfferLoading.visibility == View.VISIBLE) {
            return
        }
        if (binding.subscriptionOfferCommonLoadingView.visibility == View.VISIBLE) {
            return
        }

        if (!binding.subscriptionOfferClose.isSelected) {
            val views = binding.subscriptionOfferContainer.children.filterIsInstance<SubscriptionCheckableItemView>()
                .toList()
            for ((index, view) in views.withIndex()) {
                if (view.isSelectedItem) {
                    if (index == 0) {
                        unselectAllSubsItems()
                        binding.subscriptionOfferClose.isSelected = true
                    } else views[index - 1].invokeClick()
                    return
                }
            }
        }
    }

    /**
     * Left always sends the highlight to close, whichever item held it.
     */
    override fun onKeyLeftClicked() {
        if (binding.subscriptionOfferLoading.visibility == View.VISIBLE) {
            return
        }
        if (binding.subscriptionOfferCommonLoadingView.visibility == View.VISIBLE) {
            return
        }

        if (!binding.subscriptionOfferClose.isSelected) {
            binding.subscriptionOfferClose.isSelected = true
            unselectAllSubsItems()
        }
    }

    /**
     * Right leaves close for the first item. firstOrNull keeps this a no-op when the container has
     * no items.
     */
    override fun onKeyRightClicked() {
        if (binding.subscriptionOfferLoading.visibility == View.VISIBLE) {
            return
        }
        if (binding.subscriptionOfferCommonLoadingView.visibility == View.VISIBLE) {
            return
        }

        if (binding.subscriptionOfferClose.isSelected) {
            binding.subscriptionOfferClose.isSelected = false
            binding.subscriptionOfferContainer.children
                .filterIsInstance<SubscriptionCheckableItemView>().firstOrNull()?.invokeClick()
        }
    }

    override fun onKeyBackClicked() {
        goBack()
    }

    private fun getComponent(): ApplicationComponent {
        // The cast requires the application object to be App.
        return (requireActivity().applicationContext as App).appComponent
    }

    private fun observeEvents() {
        // Tied to the view lifecycle, so collection stops when the view is destroyed and starts
        // again with each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect { event ->
                handleEvent(event)
            }
        }
    }

    private fun handleEvent(event: SubscriptionOfferEvent) {
        // Events not listed here are ignored on this screen.
        when (event) {
            is SubscriptionOfferEvent.LoadDataSuccess -> {
                setData(event.data)
            }
            is SubscriptionOfferEvent.Error -> {
                // A missing description becomes an empty string, which showError turns into the
                // default message.
                showError(event.error.description.orEmpty())
            }
            is SubscriptionOfferEvent.OpenServers -> {
                goToSelectServer(event.subscription)
            }
            else -> {}
        }
    }

    private fun initViews() {
        binding.subscriptionOfferClose.setOnClickListener { goBack() }
    }

    private fun setData(data: SubscriptionsForOfferData) {
        // Clearing old items keeps a repeated LoadDataSuccess from duplicating them, and keeps
        // child index i equal to list index i.
        if (binding.subscriptionOfferContainer.childCount > 0) {
            binding.subscriptionOfferContainer.removeViews(0, binding.subscriptionOfferContainer.childCount)
        }
        if (data.allSubs.isNotEmpty()) {
            // The loading view is hidden only for a non-empty list. For an empty list it stays
            // visible, so the arrow keys stay blocked, while select still closes the screen
            // because close keeps its highlight.
            binding.subscriptionOfferLoading.hide()

            for (i in data.allSubs.indices) {
                val itemView = SubscriptionCheckableItemView(requireContext())
                // The click callback clears all items before sending SelectSubscription and then
                // SubscriptionClick for the bound subscription.
                itemView.bind(data.allSubs[i], true) {
                    unselectAllSubsItems()
                    viewModel.handleEvent(SubscriptionOfferEvent.SelectSubscription(it))
                    viewModel.handleEvent(SubscriptionOfferEvent.SubscriptionClick(it))
                }
                // Each item is appended, so the items keep their list order.
                binding.subscriptionOfferContainer.addView(itemView)

                // The cast relies on the container being a LinearLayout, whose addView gives a
                // child without params default LinearLayout.LayoutParams.
                val layoutParams = itemView.layoutParams as LinearLayout.LayoutParams
                layoutParams.marginStart = getDp(50)
                layoutParams.marginEnd = getDp(50)
                itemView.layoutParams = layoutParams

                // getChildAt(i) matches the view just bound only because the container was emptied
                // above and the items are appended in order.
                if (data.allSubs[i].isHighlighted) {
                    (binding.subscriptionOfferContainer.getChildAt(i) as SubscriptionCheckableItemView).setSelectedItem(
                        true,
                        true
                    )
                    // Each highlighted subscription is selected and reported, so a list with two
                    // highlighted entries sends SelectSubscription twice.
                    viewModel.handleEvent(SubscriptionOfferEvent.SelectSubscription(data.allSubs[i]))
                }
            }

            // Without a highlighted subscription the first one is preselected
            if (data.allSubs.find { it.isHighlighted } == null) {
                (binding.subscriptionOfferContainer.getChildAt(0) as SubscriptionCheckableItemView).setSelectedItem(
                    true
                )
                // Index 0 exists here because this branch runs only for a non-empty list.
                viewModel.handleEvent(SubscriptionOfferEvent.SelectSubscription(data.allSubs[0]))
            }
            // Once items exist, the starting highlight moves from close onto the list.
            binding.subscriptionOfferClose.isSelected = false
            binding.subscriptionOfferContainer.visible()
        } else {
            // An empty list is reported through the same notification view as a load error.
            showError(requireContext().resources.getString(io.zalvaro.android.core.R.string.subscription_offer_error_empty_subs))
        }
    }

    private fun unselectAllSubsItems() {
        for (i in 0 until binding.subscriptionOfferContainer.childCount) {
            (binding.subscriptionOfferContainer.getChildAt(i) as? SubscriptionCheckableItemView)?.setSelectedItem(false)
        }
    }

    private fun showError(error: String) {
        // An empty message is replaced by the default error text and shown with no action. A
        // non-empty message gets an action that does nothing.
        val errorText = error.ifEmpty { requireContext().resources.getString(io.zalvaro.android.core.R.string.default_error) }
        binding.subscriptionOfferNotificationView.show(
            text = errorText,
            type = NotificationType.ERROR,
            action = if (error.isEmpty()) null else {
                {}
            }
        )
    }

    private fun goToSelectServer(subscription: SubscriptionItem) {
        val args = Bundle()
        // The subscription travels as JSON under the key "SUBSCRIPTION", so the destination must
        // read that key and parse it the same way.
        args.putString("SUBSCRIPTION", Gson().toJson(subscription))
        findNavController().navigate(io.zalvaro.android.app.R.id.action_subscriptions_offer_to_select_server, args)
    }

    private fun goBack() {
        // Returns to the previous destination in the navigation back stack.
        findNavController().popBackStack()
    }
}
