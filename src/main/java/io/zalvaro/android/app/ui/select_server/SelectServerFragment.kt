/*
 * Shows the servers that can be picked for one subscription passed in the arguments, and starts
 * its purchase for the chosen server. onCreateView reads the subscription (as JSON) and an
 * optional old subscription id from the arguments. onViewCreated hides the pay and server
 * sections, starts collecting the view model's events, and then sends the subscription, the old id
 * and a LoadServers request. A ServersLoaded event rebuilds the server list, checks one item and
 * shows the hidden sections. The pay button shows a loading view and asks the view model to
 * purchase. Success navigates on, and errors hide the loading view before a notification or dialog
 * appears.
 */
package io.zalvaro.android.app.ui.select_server

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import io.zalvaro.android.app.App
import io.zalvaro.android.app.databinding.FragmentSelectServerBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.PaperServer
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.events.SelectServerEvent
import io.zalvaro.android.core.ui.select_server.SelectServerViewModel
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.OuterNavigation
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.safePopBackStack
import io.zalvaro.android.core.utils.visible
import io.zalvaro.android.core.views.NotificationType
import io.zalvaro.android.core.views.ServerCheckableItemView
import kotlinx.coroutines.launch

class SelectServerFragment : Fragment() {

    /**
     * Built lazily by the factory from the application component, so it is first created when
     * onViewCreated uses it.
     */
    private val viewModel: SelectServerViewModel by viewModels { getComponent().viewModelFactory }
    private lateinit var binding: FragmentSelectServerBinding

    /**
     * Stays null when the argument is missing; initViews then binds no current plan and no pay
     * click listener, and goToPaymentSuccess does nothing.
     */
    private var subscription: SubscriptionItem? = null
    private var oldSubscriptionId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection runs before the binding is inflated and the arguments are read.
        getComponent().inject(this)
        binding = FragmentSelectServerBinding.inflate(inflater, container, false)

        // The subscription arrives as a JSON string and Gson turns it back into a
        // SubscriptionItem.
        val subscriptionString = arguments?.getString(SUBSCRIPTION_TAG)
        if (subscriptionString != null) {
            subscription = Gson().fromJson(subscriptionString, SubscriptionItem::class.java)
        }
        oldSubscriptionId = arguments?.getString(OLD_SUBSCRIPTION_ID_TAG)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the dialog view restores itself, it is rebuilt through
        // showChangePlanUnavailableDialog so its positive action is attached again.
        binding.selectServerDialog.setOnRestoreListener { _, _ ->
            showChangePlanUnavailableDialog()
        }
        binding.root.applySystemBarInsetsAsPadding()
        initViews()
        observeEvents()

        // These stay hidden until setData receives a non-empty server list.
        binding.selectServerPay.gone()
        binding.selectServerDescription.gone()
        binding.selectServerDescriptionPay.gone()
        binding.selectServerServersContainer.gone()

        // Subscription and old id are sent before LoadServers, so the view model holds them before
        // loading is requested.
        subscription?.let {
            viewModel.handleEvent(SelectServerEvent.SetSubscription(it))
        }
        oldSubscriptionId?.let {
            viewModel.handleEvent(SelectServerEvent.SetOldSubscriptionId(it))
        }
        viewModel.handleEvent(SelectServerEvent.LoadServers)
        // After the view is recreated during a running purchase, the loading view is shown again.
        if (viewModel.isPurchaseInFlight()) {
            binding.selectServerCommonLoadingView.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun getComponent(): ApplicationComponent = (requireActivity().applicationContext as App).appComponent

    private fun observeEvents() {
        // Collection is tied to the view lifecycle, so it stops with the view and handleEvent is
        // not called without a view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect {
                handleEvent(it)
            }
        }
    }

    private fun handleEvent(event: SelectServerEvent) {
        // Events not listed here are ignored by the else branch.
        when (event) {
            is SelectServerEvent.ServersLoaded -> {
                setData(ArrayList(event.servers))
            }
            is SelectServerEvent.HideLoading -> {
                hideLoading()
            }
            is SelectServerEvent.Error -> {
                showError(event.error)
            }
            is SelectServerEvent.DefaultError -> {
                // An empty string makes showError fall back to the default_error text.
                showError("")
            }
            is SelectServerEvent.ErrorRes -> {
                showError(event.error)
            }
            is SelectServerEvent.SubscriptionPaymentSuccess -> {
                goToPaymentSuccess()
            }
            is SelectServerEvent.ShowChangePlanUnavailableDialog -> {
                showChangePlanUnavailableDialog()
            }
            else -> {}
        }
    }

    private fun showChangePlanUnavailableDialog() {
        // Loading is hidden so it does not stay up behind the dialog. The positive action closes
        // the dialog, reports WriteToSupport to the view model and opens the support channel.
        binding.selectServerCommonLoadingView.hide()
        binding.selectServerDialog.show(
            titleId = R.string.change_plan_unavailable_title,
            descriptionId = R.string.change_plan_unavailable_description,
            positiveButtonTitleId = R.string.change_plan_unavailable_positive,
            negativeButtonTitleId = R.string.change_plan_unavailable_negative,
            onPositiveClickAction = {
                binding.selectServerDialog.hide()
                viewModel.handleEvent(SelectServerEvent.WriteToSupport)
                OuterNavigation.writeToSupport(requireContext())
            }
        )
    }

    private fun hideLoading() {
        binding.selectServerCommonLoadingView.hide()
    }

    private fun initViews() {
        binding.selectServerClose.setOnClickListener {
            goBack()
        }
        subscription?.let { subscription ->
            binding.selectServerCurrentPlan.bind(subscription.androidBuyTitle, "")
            // The price falls back to an empty string when googlePriceData or its formatted price
            // is null.
            binding.selectServerPay.setButtonTitle(requireContext().resources.getString(
                R.string.new_subscription_pay_button,
                subscription.googlePriceData?.formattedPrice ?: ""
            ))
            binding.selectServerPay.setOnClickListener {
                binding.selectServerCommonLoadingView.show()
                viewModel.handleEvent(SelectServerEvent.StartPurchase(requireActivity()))
            }
        }
    }

    /**
     * Rebuilds the list from scratch, checks one server and reports it to the view model.
     */
    private fun setData(servers: ArrayList<PaperServer>) {
        if (servers.isNotEmpty()) {
            binding.selectServerServersContainer.visible()
            // Old item views are cleared so that a repeated ServersLoaded does not add the same
            // servers twice.
            binding.selectServerServersContainer.removeAllViews()
            for (server in servers) {
                val serverView = ServerCheckableItemView(requireContext()).apply {
                    // A click unchecks every item, then sends SelectServer and ServerClick to the
                    // view model for the clicked server.
                    bind(server) { clickedServer ->
                        unselectAllSubsItems()
                        viewModel.handleEvent(SelectServerEvent.SelectServer(clickedServer))
                        viewModel.handleEvent(SelectServerEvent.ServerClick)
                    }
                }
                binding.selectServerServersContainer.addView(serverView)
            }
            // Falls back to the first server when no server with the selected location type is found
            val selectedApproximately = viewModel.getSelectedServer()?.let { selected ->
                servers.indexOfFirst { it.serverLocationType == selected.serverLocationType }
            } ?: -1
            // Example: if the view model's selected server has location type B and the list is [A,
            // B, C], the index is 1; with no previous selection or no match, the index is -1 and
            // falls back to 0.
            val selectedServerIndex = if (selectedApproximately >= 0) selectedApproximately else 0
            (binding.selectServerServersContainer.getChildAt(selectedServerIndex) as ServerCheckableItemView).apply {
                setSelectedItem(true)
            }

            // The fallback choice is reported back so that the view model's selection matches the
            // checked item.
            val selectedServer = servers[selectedServerIndex]
            viewModel.handleEvent(SelectServerEvent.SelectServer(selectedServer))

            binding.selectServerPay.visible()
            binding.selectServerDescription.visible()
            binding.selectServerDescriptionPay.visible()
            binding.selectServerServersContainer.visible()
        } else {
            // With no servers, the pay and server sections stay hidden and only the error
            // notification appears.
            val errorText = requireContext().resources.getString(R.string.subscription_offer_error_empty_subs)
            showError(errorText)
        }
    }

    /**
     * Assumes every child of the container is a ServerCheckableItemView, as setData adds only
     * those.
     */
    private fun unselectAllSubsItems() {
        val childCount = binding.selectServerServersContainer.childCount
        for (i in 0 until childCount) {
            (binding.selectServerServersContainer.getChildAt(i) as ServerCheckableItemView).apply {
                setSelectedItem(false)
            }
        }
    }

    /**
     * Resolves the string resource, then goes through the same path as a text error.
     */
    private fun showError(error: Int) {
        val errorText = requireContext().resources.getString(error)
        showError(errorText)
    }

    private fun showError(error: String) {
        binding.selectServerCommonLoadingView.hide()
        // An empty message is replaced by default_error. In that case the action is null and
        // needShowActionBtn is true, while a non-empty message gets an empty action and
        // needShowActionBtn false.
        val finalError = if (error.isEmpty()) {
            requireContext().resources.getString(R.string.default_error)
        } else {
            error
        }
        val actionBtn = if (error.isEmpty()) {
            null
        } else {
            { }
        }
        binding.selectServerNotificationView.show(
            text = finalError,
            type = NotificationType.ERROR,
            action = actionBtn,
            needShowActionBtn = error.isEmpty()
        )
    }

    private fun goToPaymentSuccess() {
        // Navigation happens only when a subscription came in the arguments, and the next screen
        // gets IS_BUY set to true.
        if (subscription != null) {
            val bundle = Bundle().apply {
                putBoolean(IS_BUY_TAG, true)
            }
            safeNavigate(io.zalvaro.android.app.R.id.action_selectServer_to_paymentSuccess, bundle)
        }
    }

    private fun goBack() {
        safePopBackStack()
    }



    companion object {
        /**
         * Argument and bundle keys; callers must pass the subscription JSON and old id under these
         * names.
         */
        private const val SUBSCRIPTION_TAG = "SUBSCRIPTION"
        private const val IS_BUY_TAG = "IS_BUY"
        private const val OLD_SUBSCRIPTION_ID_TAG = "OLD_SUBSCRIPTION_ID"
    }
}
