/*
 * Shows every subscription plan as a checkable row and keeps one row selected. When the view is
 * created, it starts collecting the view model's events and then asks it to load all plans. A load
 * success rebuilds the rows and preselects one. Taps on a row and on the next button become events
 * sent to the view model. An OpenServers event opens server selection with the chosen plan
 * attached as JSON.
 */
package io.zalvaro.android.app.ui.all_subscriptions_offer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import io.zalvaro.android.app.App
import io.zalvaro.android.app.databinding.FragmentAllSubscriptionOfferBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.events.SubscriptionOfferEvent
import io.zalvaro.android.core.ui.subscription_offer.SubscriptionOfferViewModel
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.safePopBackStack
import io.zalvaro.android.core.utils.visible
import io.zalvaro.android.core.views.NotificationType
import io.zalvaro.android.core.views.SubscriptionCheckableItemView
import kotlinx.coroutines.launch

class AllSubscriptionOfferFragment : Fragment() {

    private lateinit var binding: FragmentAllSubscriptionOfferBinding
    private var subscription: SubscriptionItem? = null

    /**
     * Read again on each access by casting the application context to App, so it is only valid
     * while the fragment is attached to an activity.
     */
    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent

    private val viewModel: SubscriptionOfferViewModel by viewModels { component.viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs before the view model is first used in onViewCreated.
        component.inject(this)

        binding = FragmentAllSubscriptionOfferBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.applySystemBarInsetsAsPadding()
        initViews()
        observeEvents()
        // Sent after collection has been launched, so a result emitted in reply reaches
        // handleEvent.
        viewModel.handleEvent(SubscriptionOfferEvent.LoadAllSubscriptionsData)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun observeEvents() {
        // Scoped to the view lifecycle, so collection stops when the view is destroyed and the
        // binding is not used after that.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect { event ->
                handleEvent(event)
            }
        }
    }

    private fun handleEvent(event: SubscriptionOfferEvent) {
        // Only these two events change this screen; all others are ignored.
        when (event) {
            is SubscriptionOfferEvent.LoadAllPlansSuccess -> {
                setData(event.allPlans)
            }
            is SubscriptionOfferEvent.OpenServers -> {
                goToServers(event.subscription)
            }
            else -> {}
        }
    }

    private fun initViews() {
        binding.allSubscriptionOfferClose.setOnClickListener {
            goBack()
        }
        binding.allSubscriptionOfferNext.setOnClickListener {
            viewModel.handleEvent(SubscriptionOfferEvent.NextClick)
        }
    }

    private fun setData(allPlans: ArrayList<SubscriptionItem>) {
        // Cleared first, so a repeated load success replaces the rows instead of adding
        // duplicates.
        binding.allSubscriptionOfferContainer.removeAllViews()

        if (allPlans.isNotEmpty()) {
            binding.allSubscriptionOfferContainer.visible()

            for (i in allPlans.indices) {
                val view = SubscriptionCheckableItemView(requireContext())
                view.bind(allPlans[i]) {
                    // All rows are unchecked before the tapped plan is sent to the view model as
                    // the new selection.
                    unselectAllSubsItems()
                    viewModel.handleEvent(SubscriptionOfferEvent.SelectSubscription(it))
                }
                binding.allSubscriptionOfferContainer.addView(view)
            }

            // Preselect the stored subscription, else the highlighted one, else the first
            var selectedIndex = allPlans.indexOfFirst { it.id == viewModel.selectedSubscription?.id }
            // If the stored plan is not in the list, the highlighted plan is used. For example,
            // for plans [A, B (highlighted), C] the index becomes 1; with nothing highlighted it
            // becomes 0.
            if (selectedIndex < 0) {
                selectedIndex = allPlans.indexOfFirst { it.isHighlighted }
            }
            if (selectedIndex < 0) {
                selectedIndex = 0
            }

            // Child index matches plan index, because the rows were added in list order into an
            // emptied container.
            val selectedView = binding.allSubscriptionOfferContainer.getChildAt(selectedIndex) as SubscriptionCheckableItemView
            selectedView.setSelectedItem(true, allPlans[selectedIndex].isHighlighted)
            // The preselected plan is also reported to the view model, so its selection matches
            // the checked row even if the user never taps.
            viewModel.handleEvent(SubscriptionOfferEvent.SelectSubscription(allPlans[selectedIndex]))
        } else {
            // An empty plan list gives an error notice instead of rows.
            val error = requireContext().resources.getString(R.string.subscription_offer_error_empty_subs)
            showError(error)
        }
    }

    private fun unselectAllSubsItems() {
        for (i in 0 until binding.allSubscriptionOfferContainer.childCount) {
            val view = binding.allSubscriptionOfferContainer.getChildAt(i) as SubscriptionCheckableItemView
            view.setSelectedItem(false)
        }
    }

    private fun showError(error: String) {
        // An empty message falls back to the default error text and asks for the action button to
        // be shown.
        val errorMessage = error.ifEmpty { requireContext().resources.getString(R.string.default_error) }
        binding.allSubscriptionOfferNotificationView.show(
            text = errorMessage,
            type = NotificationType.ERROR,
            action = if (error.isEmpty()) null else { {} },
            needShowActionBtn = error.isEmpty()
        )
    }

    private fun goToServers(subscriptionItem: SubscriptionItem) {
        val bundle = Bundle()
        // The plan travels as a JSON string under the key "SUBSCRIPTION".
        bundle.putString("SUBSCRIPTION", Gson().toJson(subscriptionItem))
        safeNavigate(io.zalvaro.android.app.R.id.action_all_subscriptions_offer_to_select_server, bundle)
    }

    private fun goBack() {
        safePopBackStack()
    }
}
