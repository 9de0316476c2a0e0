/*
 * Shows the user's subscriptions and lets the user add, rename, delete and open them by sending
 * events to a view model. On each start the fragment subscribes to live events and then asks for
 * the auth type. The answer builds a fresh adapter and requests the list. When the list arrives,
 * the main loader hides and traffic may be requested. The view model's answers come back through
 * handleEvent, which switches the loaders, the overlays and the list. A second loader covers each
 * add, rename, delete or disconnect, and it blocks back presses until an answer or a disconnect
 * hides it.
 */
package io.zalvaro.android.app.ui.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import io.zalvaro.android.app.App
import io.zalvaro.android.app.R
import io.zalvaro.android.app.ZalvaRoActivity
import io.zalvaro.android.app.databinding.FragmentSubscriptionsBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.app.ui.subscriptions.adapter.SubscriptionsAdapter
import io.zalvaro.android.core.R as CoreR
import io.zalvaro.android.core.data.ui.AuthType
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.events.ConnectionStateEvent
import io.zalvaro.android.core.events.SubscriptionsEvent
import io.zalvaro.android.core.ui.subscriptions.SubscriptionsViewModel
import io.zalvaro.android.core.utils.OuterNavigation
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.createPaperBackgroundGradient
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.hideKeyboard
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.safePopBackStack
import io.zalvaro.android.core.utils.setThrottledClickListener
import io.zalvaro.android.core.utils.visible
import io.zalvaro.android.core.views.NotificationType
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * Fragment results are matched on this exact string, so any sender must use this constant.
 */
const val SUBSCRIPTION_REQUEST_KEY = "SUBSCRIPTION_REQUEST_KEY"

/**
 * Only the presence of a string under this key matters here; its content is never read.
 */
const val SUBSCRIPTION_RESULT_KEY = "SUBSCRIPTION_RESULT_KEY"

/**
 * Saved while the add-by-key view is open, so it opens again when the view is recreated.
 */
private const val ADD_VIEW_SHOWN_KEY = "ADD_VIEW_SHOWN_KEY"

class SubscriptionsFragment : Fragment() {

    /**
     * Read through the activity on each access, so it is only usable while the fragment is
     * attached.
     */
    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent

    /**
     * The cast throws if the fragment is hosted by any other activity.
     */
    private val parentActivity: ZalvaRoActivity
        get() = requireActivity() as ZalvaRoActivity

    /**
     * Assigned in onCreateView; onSaveInstanceState checks isInitialized before it reads from it.
     */
    private lateinit var binding: FragmentSubscriptionsBinding

    /**
     * Null before the auth type arrives and after onDestroyView. submitList and the selection
     * update do nothing while it is null.
     */
    private var adapter: SubscriptionsAdapter? = null

    /**
     * The view model lives in this fragment's store and comes from its default factory, which is
     * the application component's.
     */
    private val viewModelOwner = lazy(LazyThreadSafetyMode.NONE, ViewModelStoreOwnerProvider(ViewModelsFragmentProvider(this)))

    /**
     * Resolved on first access. The store, extras and factory providers all read the same lazy
     * owner, so they agree on one fragment.
     */
    val viewModel: SubscriptionsViewModel by createViewModelLazy(
        SubscriptionsViewModel::class,
        ViewModelStoreProvider(viewModelOwner),
        ViewModelExtrasProvider(null, viewModelOwner),
        ViewModelFactoryProvider(this, viewModelOwner)
    )

    /**
     * Because the owner is this fragment, this override is the factory that the view model is
     * built with.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = component.viewModelFactory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Runs on each view creation, before the binding is inflated.
        component.inject(this)
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = FragmentSubscriptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.background = createPaperBackgroundGradient()
        binding.root.applySystemBarInsetsAsPadding()

        // Details report a changed subscription under this key; the list is then loaded again.
        setFragmentResultListener(SUBSCRIPTION_REQUEST_KEY) { _, bundle ->
            if (bundle.getString(SUBSCRIPTION_RESULT_KEY) != null) {
                // Passes true, unlike the first load in handleAuthType, which uses the default
                // argument.
                viewModel.handleEvent(SubscriptionsEvent.LoadSubscriptions(true))
            }
        }

        binding.subscriptionsBackBtn.setThrottledClickListener { goBack() }
        binding.subscriptionsPolicy.bind(
            { OuterNavigation.openUserAgreement(requireContext()) },
            { OuterNavigation.openPrivacyPolicy(requireContext()) }
        )
        // This title is replaced once the list arrives, depending on whether the list is empty.
        binding.subscriptionsByNew.bind(CoreR.string.my_subscriptions_new_subscription_offer) {
            safeNavigate(R.id.action_subscriptions_to_subscription_offer)
        }

        // The main loader covers the first load; subscriptionsLoaded or a loading failure later
        // hides it and shows the list.
        binding.subscriptionsMainLoader.show()
        binding.subscriptionsList.gone()

        // Started only after all views are bound, since the handlers touch them.
        observeEvents()

        // Registered with the view lifecycle, so the callback is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A delete, add or rename in progress cannot be left.
                if (binding.subscriptionsLoader.isShowing) return
                // Closes the topmost overlay first, in the order add, rename, dialog, then the
                // activity's bottom sheets; back leaves the screen only when none of these is
                // open.
                when {
                    binding.subscriptionsAddView.isVisible -> binding.subscriptionsAddView.hide()
                    binding.subscriptionsNameEditView.isVisible -> binding.subscriptionsNameEditView.hide()
                    binding.subscriptionsDialog.isVisible -> binding.subscriptionsDialog.hide()
                    parentActivity.canGoBack() -> parentActivity.hideBottomSheetViews()
                    else -> goBack()
                }
            }
        })

        // A saved true reopens the add view; a missing bundle or key reads as false.
        if (savedInstanceState?.getBoolean(ADD_VIEW_SHOWN_KEY) == true) {
            showAddView(ViewCreatedSubscriptionAdder(this))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Skips saving when no view was ever created.
        if (::binding.isInitialized) {
            // Only the add view's visibility is kept; the rename and delete overlays are not
            // restored.
            outState.putBoolean(ADD_VIEW_SHOWN_KEY, binding.subscriptionsAddView.isVisible)
        }
    }

    override fun onDestroyView() {
        // Stops the traffic requests while there is no list to show them.
        viewModel.handleEvent(SubscriptionsEvent.ClearJob)
        // Clearing the adapter makes pending submitList callbacks and selection events do nothing.
        adapter = null
        super.onDestroyView()
    }

    private fun observeEvents() {
        // Connection events are collected for the whole view lifetime, so a disconnect always
        // clears the loader.
        viewLifecycleOwner.lifecycleScope.launch { observeConnectionEvents() }

        // The auth type is asked for on every start; its answer builds the list and loads it.
        viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled when the view drops below STARTED, which ends the live-event
            // collector, and it runs again on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Subscribed before the request, since the view model keeps no event for a late
                // collector.
                launch(start = CoroutineStart.UNDISPATCHED) { observeLiveEvents() }
                requestAuthTypeAndReset()
            }
        }
    }

    fun handleConnectionEvents(event: ConnectionStateEvent) {
        // Any other connection state leaves the loader as it is.
        if (event == ConnectionStateEvent.Disconnected) binding.subscriptionsLoader.hide()
    }

    fun handleEvent(event: SubscriptionsEvent) {
        // Any event type without a branch here is ignored.
        when (event) {
            is SubscriptionsEvent.AuthTypeReady -> handleAuthType(event.authType)
            is SubscriptionsEvent.SubscriptionsLoaded -> subscriptionsLoaded(event.subscriptions)
            is SubscriptionsEvent.SubscriptionsLoadingFailure -> {
                // A failed load still swaps the main loader for the list, then reports the error;
                // showError also hides the action loader.
                binding.subscriptionsMainLoader.hide()
                binding.subscriptionsList.visible()
                showError(event.error)
            }
            is SubscriptionsEvent.ListUpdated -> submitList(event.subscriptions)
            is SubscriptionsEvent.SubscriptionChanged -> {
                // The adapter is updated first, then the view model records the selection with
                // true.
                adapter?.setCurrentSubscriptionItem(event.subscription)
                viewModel.handleEvent(SubscriptionsEvent.UpdateSubscriptionSelection(event.subscription.id, true))
            }
            is SubscriptionsEvent.DisconnectVpn -> handleDisconnectVpnIfNeeded(event.tunnelIds)
            is SubscriptionsEvent.LogoutSuccess -> handleSuccessLogout()
            is SubscriptionsEvent.OnSubscriptionEditClicked -> showSubscriptionNameEditView(event.subscription)
            is SubscriptionsEvent.OnSubscriptionClicked -> goToDetails(event.subscription)
            is SubscriptionsEvent.SubscriptionNameEditedSuccess -> {
                binding.subscriptionsLoader.hide()
                binding.subscriptionsNameEditView.hide()
                submitList(event.subscriptions)
            }
            is SubscriptionsEvent.SubscriptionNameEditedError -> {
                // The rename view closes on failure as well, and showError hides the loader.
                binding.subscriptionsNameEditView.hide()
                showError(event.error)
            }
            is SubscriptionsEvent.ShowDeleteDialog -> showDeleteDialog(event.subscription)
            is SubscriptionsEvent.ShowAddSubscriptionDialog -> showAddView(DialogSubscriptionAdder(this))
            is SubscriptionsEvent.Error -> showError(event.error)
            else -> Unit
        }
    }

    /**
     * Adds the subscription behind a key typed into the add view.
     */
    internal fun addSubscription(url: String) {
        // The add view closes first; the loader stays until a later event hides it.
        binding.subscriptionsAddView.hide()
        binding.subscriptionsLoader.show()
        viewModel.handleEvent(SubscriptionsEvent.AddNewSubscriptionKey(url))
    }

    /**
     * Opens the rename view for a row that is already on screen.
     */
    internal fun showEditViewDirectly(subscription: SubscriptionItem) {
        // The lambda receives the name the user typed and sends it together with the unchanged
        // subscription item.
        binding.subscriptionsNameEditView.show(subscription.customName) { newName ->
            // The loader stays until the rename succeeds or fails.
            binding.subscriptionsLoader.show()
            viewModel.handleEvent(SubscriptionsEvent.OnSubscriptionNameEdited(subscription, newName))
        }
    }

    private fun handleAuthType(authType: AuthType) {
        // The adapter takes the auth type, so each answer builds a new one.
        adapter = SubscriptionsAdapter(authType) { viewModel.subscriptionActions(it) }.apply {
            // The view model's current selection is set before the first list is submitted.
            setCurrentSubscriptionItem(viewModel.getSelectedSubscription())
        }
        // A new layout manager is created for each new adapter, so the previous scroll position is
        // not carried over.
        binding.subscriptionsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.subscriptionsList.adapter = adapter

        // The list is requested only after the adapter exists, so submitList has somewhere to put
        // it.
        viewModel.handleEvent(SubscriptionsEvent.LoadSubscriptions())
    }

    private fun subscriptionsLoaded(subs: List<SubscriptionItem>) {
        submitList(subs)

        binding.subscriptionsMainLoader.hide()
        binding.subscriptionsList.visible()

        // Buying a new subscription is offered to accounts only.
        binding.subscriptionsActionButtons.isVisible = viewModel.authType == AuthType.EMAIL
        // An empty list gets the zero-subscriptions title and any other list gets the offer title;
        // with 0 items the empty view shows as well.
        binding.subscriptionsByNew.setButtonTitle(
            getString(
                if (subs.isEmpty()) CoreR.string.zero_subscriptions_account_button
                else CoreR.string.my_subscriptions_new_subscription_offer
            )
        )
        binding.subscriptionsEmpty.isVisible = subs.isEmpty()

        // Traffic is requested only when there are rows to show it.
        if (subs.isNotEmpty()) viewModel.handleEvent(SubscriptionsEvent.LoadTraffics)
    }

    /**
     * The view model edits its list in place, so a copy is submitted; once applied, the list
     * scrolls to the selected row.
     */
    private fun submitList(subs: List<SubscriptionItem>) {
        // Every list update ends the action loader, even when there is no adapter yet.
        binding.subscriptionsLoader.hide()
        // Captured so the callback can tell whether the adapter was replaced in the meantime.
        val current = adapter ?: return
        // The commit callback runs after the diff has been applied.
        current.submitList(subs.toList()) {
            // Gives -1 when no row is selected; a selected third row gives 2.
            val selected = subs.indexOfFirst { it.isSelected }
            // If the adapter was rebuilt or cleared, this callback is stale and no scroll starts.
            if (selected < 0 || adapter !== current) return@submitList
            binding.subscriptionsList.layoutManager?.startSmoothScroll(
                SubmitListSmoothScroller(requireContext()).apply { targetPosition = selected }
            )
        }
    }

    /**
     * A row that is fully on screen is renamed at once; otherwise the list first scrolls it to the
     * top and the listener opens the rename view when the scroll stops.
     */
    private fun showSubscriptionNameEditView(subscription: SubscriptionItem) {
        // Any other kind of layout manager falls back to opening the rename view at once.
        val layoutManager = binding.subscriptionsList.layoutManager as? LinearLayoutManager
        // Gives -1 when there is no adapter or the row is not in the current list.
        val position = adapter?.currentList?.indexOfFirst { it.id == subscription.id } ?: -1
        // With rows 3..7 fully visible, position 5 is renamed at once and position 9 scrolls
        // first. A partly visible row counts as off screen.
        if (layoutManager == null || position < 0 ||
            position in layoutManager.findFirstCompletelyVisibleItemPosition()..layoutManager.findLastCompletelyVisibleItemPosition()
        ) {
            showEditViewDirectly(subscription)
            return
        }
        // The listener is added before the scroll starts, so it sees the scroll reach idle.
        binding.subscriptionsList.addOnScrollListener(EditViewScrollListener(this, subscription))
        layoutManager.startSmoothScroll(StartScrollSmoothScroller(requireContext()).apply { targetPosition = position })
    }

    /**
     * The same view serves both the dialog event and the reopening after recreation; only the
     * adder passed in differs.
     */
    private fun showAddView(onAddAction: (String) -> Unit) {
        binding.subscriptionsAddView.show(
            onAddAction,
            { context?.hideKeyboard(binding.subscriptionsAddView) },
            { binding.subscriptionsAddView.hide() },
            {}
        )
    }

    private fun showDeleteDialog(subscription: SubscriptionItem) {
        // Delete closes the dialog before showing the loader; keep only closes the dialog.
        binding.subscriptionsDialog.show(
            CoreR.string.subscriptions_delete_by_key_title,
            CoreR.string.subscriptions_delete_by_key_text,
            CoreR.string.subscriptions_delete_button_delete,
            CoreR.string.subscriptions_delete_button_keep,
            {
                binding.subscriptionsDialog.hide()
                binding.subscriptionsLoader.show()
                // The loader stays until a list update, an error or a disconnect hides it.
                viewModel.handleEvent(SubscriptionsEvent.DeleteSubscription(subscription))
            },
            { binding.subscriptionsDialog.hide() }
        )
    }

    /**
     * Only a tunnel of a deleted subscription is stopped; the loader stays until Disconnected.
     */
    private fun handleDisconnectVpnIfNeeded(tunnelIds: List<String>) {
        // With no active tunnel, nothing is stopped and the loader is left alone.
        val activeTunnelId = parentActivity.activeTunnelId ?: return
        if (tunnelIds.contains(activeTunnelId)) {
            binding.subscriptionsLoader.show()
            parentActivity.disconnect(null)
        }
    }

    private fun handleSuccessLogout() {
        // The tunnel is stopped before the screen leaves for the welcome screen.
        parentActivity.disconnect(null)
        safeNavigate(R.id.action_subscriptions_to_welcome_trial)
    }

    private fun showError(error: String) {
        binding.subscriptionsLoader.hide()
        // An empty message falls back to the default error text.
        val text = error.ifEmpty { getString(CoreR.string.default_error) }
        binding.subscriptionsNotification.show(text, NotificationType.ERROR)
    }

    private fun goToDetails(subscription: SubscriptionItem) {
        // The item is sent as JSON under the SUBSCRIPTION key, so the details screen must read
        // that key and parse the JSON back.
        safeNavigate(R.id.action_subscriptions_to_details, bundleOf("SUBSCRIPTION" to Gson().toJson(subscription)))
    }

    private fun goBack() {
        safePopBackStack()
    }
}
