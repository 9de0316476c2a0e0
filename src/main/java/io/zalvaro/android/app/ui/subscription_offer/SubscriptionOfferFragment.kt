/*
 * Shows subscription plans as checkable item views, lets the user pick one and forwards each
 * choice to a view model. onViewCreated wires click listeners, starts collecting the view model's
 * event stream, shows a loading state and requests the data. LoadDataSuccess rebuilds the plan
 * views, ShowError shows a notification, and OpenServers navigates with the chosen plan serialized
 * as JSON. The selection lives both in the view model, through SelectSubscription events, and in
 * the checked state of the container's item views.
 */
package io.zalvaro.android.app.ui.subscription_offer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import io.zalvaro.android.app.App
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.FragmentSubscriptionOfferBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.data.ui.SubscriptionsForOfferData
import io.zalvaro.android.core.events.SubscriptionOfferEvent
import io.zalvaro.android.core.ui.subscription_offer.SubscriptionOfferViewModel
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.safePopBackStack
import io.zalvaro.android.core.utils.visible
import io.zalvaro.android.core.views.NotificationType
import io.zalvaro.android.core.views.SubscriptionCheckableItemView
import kotlinx.coroutines.launch

class SubscriptionOfferFragment : Fragment() {
    private lateinit var binding: FragmentSubscriptionOfferBinding

    /**
     * The factory comes from the application component; the delegate is lazy, so the component is
     * only read on first access, after the fragment is attached.
     */
    private val viewModel: SubscriptionOfferViewModel by viewModels {
        getComponent().viewModelFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        getComponent().inject(this)
        binding = FragmentSubscriptionOfferBinding.inflate(inflater, container,
            false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.applySystemBarInsetsAsPadding()
        initViews()
        // Collection is started before the LoadSubscriptionsData request below is sent.
        observeEvents()

        // Loader shown, Next and the pay description hidden; only a non-empty plan list in setData
        // reveals them.
        binding.subscriptionOfferLoading.show()
        binding.subscriptionOfferNext.gone()
        binding.subscriptionOfferDescriptionPay.gone()
        viewModel.handleEvent(SubscriptionOfferEvent.LoadSubscriptionsData)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * requireActivity throws if the fragment is not attached, and the cast needs the Application
     * to be an App.
     */
    private fun getComponent(): ApplicationComponent {
        return (requireActivity().applicationContext as App).appComponent
    }

    private fun observeEvents() {
        // Scoped to the view lifecycle, so collection stops when the view is destroyed and
        // handleEvent then no longer touches the binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect(::handleEvent)
        }
    }

    private fun handleEvent(event: SubscriptionOfferEvent) {
        // Every other event type is ignored here, including the click events this fragment sends
        // itself.
        when (event) {
            is SubscriptionOfferEvent.LoadDataSuccess -> setData(event.data)
            is SubscriptionOfferEvent.ShowError -> showError(event.error)
            is SubscriptionOfferEvent.OpenServers -> goToSelectServer(event.subscription)
            else -> {}
        }
    }

    private fun initViews() {
        binding.subscriptionOfferClose.setOnClickListener {
            goBack()
        }

        // Next does not navigate itself; this fragment opens server selection only when an
        // OpenServers event arrives.
        binding.subscriptionOfferNext.setOnClickListener {
            viewModel.handleEvent(SubscriptionOfferEvent.NextClick)
        }

        // The view model is told first, then navigation happens directly from here rather than
        // through an event.
        binding.subscriptionOfferAllPlans.setOnClickListener {
            viewModel.handleEvent(SubscriptionOfferEvent.AllPlansClick)
            goToAllPlans()
        }
    }

    private fun setData(data: SubscriptionsForOfferData) {
        // The last child of the container is kept; subscription items go before it
        if (binding.subscriptionOfferContainer.childCount > 1) {
            // With four children (three old items plus the kept one), this removes three views
            // starting at index 0, leaving the kept view at index 0.
            binding.subscriptionOfferContainer.removeViews(
                0,
                binding.subscriptionOfferContainer.childCount - 1
            )
        }

        val subs = data.mainSubs
        if (subs.isNotEmpty()) {
            binding.subscriptionOfferLoading.hide()
            binding.subscriptionOfferNext.visible()
            binding.subscriptionOfferDescriptionPay.visible()

            // Each view is inserted just before the kept last child, so items stay in list order
            // and child index equals list index.
            subs.forEachIndexed { _, subscriptionItem ->
                SubscriptionCheckableItemView(requireContext()).apply {
                    // A click clears the checked state of every item, then reports the clicked
                    // value twice: as SelectSubscription and as SubscriptionClick.
                    bind(
                        subscriptionItem = subscriptionItem,
                        onClickAction = {
                            unselectAllSubsItems()
                            viewModel.handleEvent(SubscriptionOfferEvent.SelectSubscription(it))
                            viewModel.handleEvent(SubscriptionOfferEvent.SubscriptionClick(it))
                        }
                    )

                    binding.subscriptionOfferContainer.addView(
                        this,
                        binding.subscriptionOfferContainer.childCount - 1
                    )
                }
            }

            // Preselect the previously chosen plan, else the highlighted one, else the first
            val index = (subs.indexOfFirst { it.id == viewModel.selectedSubscription?.id }
                .takeIf { it >= 0 }
                ?: subs.indexOfFirst { it.isHighlighted }.takeIf { it >= 0 }
                ?: 0)

            // Child index matches list index, so with three plans, no earlier selection and the
            // second highlighted, index is 1 and the second view is checked.
            val view = binding.subscriptionOfferContainer.getChildAt(index)
            (view as SubscriptionCheckableItemView)
                .setSelectedItem(isSelected = true, isHighlighted = subs[index].isHighlighted)
            val subscription = subs[index]
            // Reporting the preselected plan keeps the view model's selection equal to the checked
            // view, even when nothing was chosen before.
            viewModel.handleEvent(SubscriptionOfferEvent.SelectSubscription(subscription))

            binding.subscriptionOfferContainer.visible()
        } else {
            // On an empty list the loader is hidden by showError, but Next, the pay description
            // and the container are not made visible.
            showError(requireContext().resources.getString(
                io.zalvaro.android.core.R.string.subscription_offer_error_empty_subs
            ))
        }
    }

    private fun unselectAllSubsItems() {
        for (i in 0 until binding.subscriptionOfferContainer.childCount) {
            val view = binding.subscriptionOfferContainer.getChildAt(i)
            if (view is SubscriptionCheckableItemView) {
                view.setSelectedItem(false)
            }
        }
    }

    /**
     * An empty message falls back to the default error text; both the action and needShowActionBtn
     * are chosen by whether the message is empty.
     */
    private fun showError(error: String) {
        binding.subscriptionOfferLoading.hide()
        binding.subscriptionOfferNotificationView.show(
            text = error.ifEmpty {
                 requireContext().resources.getString(io.zalvaro.android.core.R.string.default_error)
            },
            type = NotificationType.ERROR,
            action = if (error.isNotEmpty()) {
                { }
            } else {
                null
            },
            needShowActionBtn = error.isEmpty()
        )
    }

    private fun goToAllPlans() {
        safeNavigate(R.id.action_subscriptions_offer_to_all)
    }

    private fun goToSelectServer(subscription: SubscriptionItem) {
        // The plan is passed as a Gson JSON string under the key "SUBSCRIPTION", so reading it
        // back needs that key and the same SubscriptionItem shape.
        val bundle = Bundle().apply {
            putString(
                "SUBSCRIPTION",
                Gson().toJson(subscription)
            )
        }
        safeNavigate(
            R.id.action_subscriptions_offer_to_select_server,
            bundle
        )
    }

    private fun goBack() {
        safePopBackStack()
    }
}
