/*
 * Shows the user's subscriptions as a horizontal list on a TV screen and moves a manual selection
 * between the back button, the list, the buy-new button and two policy links in response to D-pad
 * key callbacks. Each time the fragment starts, it requests the auth type. The AuthTypeReady reply
 * builds the adapter and triggers loading, and the loaded lists come back as view-model events
 * that redraw the list and its buttons. Selection state is split between view isSelected flags and
 * the view model's list selection, so each key handler inspects them in a fixed priority order:
 * keyboard, then overlays, then the selected element. The adapter stays null until the auth type
 * arrives, and the main loader blocks arrow navigation until the first load succeeds or fails.
 */
package io.zalvaro.android.television.ui.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.FragmentSubscriptionsBinding
import io.zalvaro.android.core.R as CoreR
import io.zalvaro.android.core.data.ui.AuthType
import io.zalvaro.android.core.data.ui.QRCodeType
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.events.ConnectionStateEvent
import io.zalvaro.android.core.events.SubscriptionsEvent
import io.zalvaro.android.core.ui.subscriptions.SubscriptionsViewModel
import io.zalvaro.android.core.ui.subscriptions.actions.SubscriptionsActions
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.hideKeyboard
import io.zalvaro.android.core.utils.setThrottledClickListener
import io.zalvaro.android.core.utils.showKeyboard
import io.zalvaro.android.core.utils.visible
import io.zalvaro.android.core.views.NotificationType
import io.zalvaro.android.television.App
import io.zalvaro.android.television.ZalvaRoActivity
import io.zalvaro.android.television.ui.base.BaseFragment
import io.zalvaro.android.television.ui.subscriptions.adapter.SubscriptionsAdapter
import kotlinx.coroutines.launch

/**
 * Top-level keys hold the same text as the private properties below. Inside the class, the private
 * copies shadow these names.
 */
const val SUBSCRIPTION_REQUEST_KEY = "SUBSCRIPTION_REQUEST_KEY"
const val SUBSCRIPTION_RESULT_KEY = "SUBSCRIPTION_RESULT_KEY"

class SubscriptionsFragment : BaseFragment<FragmentSubscriptionsBinding>() {

    /**
     * Read on every access from the application object. It needs the fragment to be attached,
     * because requireActivity throws otherwise.
     */
    private val component get() = (requireActivity().applicationContext as App).appComponent

    /**
     * Shadows the top-level constant of the same name. The suppression only silences the
     * naming-style warning for an upper-case private property.
     */
    @Suppress("PrivatePropertyName")
    private val SUBSCRIPTION_REQUEST_KEY = "SUBSCRIPTION_REQUEST_KEY"

    @Suppress("PrivatePropertyName")
    private val SUBSCRIPTION_RESULT_KEY = "SUBSCRIPTION_RESULT_KEY"

    /**
     * Stays null until initViews runs on AuthTypeReady. Every key handler reaches it through safe
     * calls, so key presses before then fall through to later branches or do nothing.
     */
    private var adapter: SubscriptionsAdapter? = null

    private val viewModel: SubscriptionsViewModel by viewModels {
        component.viewModelFactory
    }

    /**
     * Injection runs during binding creation, so injected members are ready before onViewCreated.
     */
    override fun createBinding(inflater: LayoutInflater): FragmentSubscriptionsBinding {
        component.inject(this)
        return FragmentSubscriptionsBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any non-null string under the result key sends LoadSubscriptions with true. A bundle
        // without that key does nothing.
        setFragmentResultListener(SUBSCRIPTION_REQUEST_KEY) { _, bundle ->
            bundle.getString(SUBSCRIPTION_RESULT_KEY)?.let {
                Gson().fromJson(it, SubscriptionItem::class.java)
                viewModel.handleEvent(SubscriptionsEvent.LoadSubscriptions(true))
            }
        }

        // Both collectors are launched before the auth-type request below, in the view's lifecycle
        // scope.
        observeEvents()

        binding.subscriptionsBackBtn.setOnClickListener {
            goBack()
        }

        // The main loader stays visible and the list hidden until SubscriptionsLoaded or
        // SubscriptionsLoadingFailure swaps them. Until then, arrow keys return at once and select
        // does nothing once it reaches the loader check.
        binding.subscriptionsMainLoader.visible()
        binding.subscriptionsList.gone()

        // The block reruns every time the fragment returns to STARTED, such as coming back from
        // the details or offer screen. Each run asks for the auth type again, which rebuilds the
        // adapter and reloads the list through handleAuthType. The lifecycle here is the
        // fragment's own, not the view's.
        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.handleEvent(SubscriptionsEvent.RequestAuthType)

                viewModel.handleEvent(SubscriptionsEvent.ResetStoppedState)
            }
        }

        // While the blocking loader shows, system back is swallowed so a delete, add, rename or
        // disconnect in progress stays on screen. Otherwise it pops the back stack.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (binding.subscriptionsLoader.isShowing) return@addCallback

            findNavController().popBackStack()
        }

        // The first action opens the user-agreement QR and the second the privacy-policy QR.
        binding.subscriptionsPolicy.bind(this::goToAgreement, this::goToPolicy)

        // The back button starts as the selected element. Its focusability is turned off because
        // selection is tracked through isSelected flags and the key callbacks, not through view
        // focus.
        binding.subscriptionsBackBtn.isSelected = true
        binding.subscriptionsBackBtn.isFocusable = false
    }

    override fun onDestroyView() {
        // Sent while the binding still exists, before the base class tears the view down.
        viewModel.handleEvent(SubscriptionsEvent.ClearJob)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Clears every selection marker, including the policy links, back, buy-new and the list
     * selection in the view model. This way no element stays highlighted behind the
     * add-subscription overlay.
     */
    private fun unselectAllViews() {
        binding.subscriptionsPolicy.unselectAll()
        binding.subscriptionsBackBtn.isSelected = false
        binding.subscriptionsByNew.isSelected = false

        viewModel.handleEvent(SubscriptionsEvent.ClearSubscriptionSelection)
    }

    /**
     * The keyboard takes the press first and is only closed. An open dialog or add view comes
     * next, even if the back button is still selected beneath it. A selected list item with an
     * empty id starts AddNewSubscription, and any other id goes to OnSubscriptionClickedOnTv. For
     * example, an item with id "" opens the add flow.
     */
    override fun onKeySelectClicked() {
        if (isKeyboardVisible()) {
            hideKeyboard()
            return
        }

        when {
            binding.subscriptionsDialog.visibility == View.VISIBLE -> binding.subscriptionsDialog.onSelectClick()
            binding.subscriptionsAddView.visibility == View.VISIBLE -> binding.subscriptionsAddView.invokeClick()
            binding.subscriptionsBackBtn.isSelected -> goBack()
            binding.subscriptionsMainLoader.visibility == View.VISIBLE -> return
            adapter?.isAnyItemSelected() == true -> adapter?.getSelectedItem()?.let {
                viewModel.subscriptionActions(
                    if (it.id.isEmpty()) SubscriptionsActions.AddNewSubscription else SubscriptionsActions.OnSubscriptionClickedOnTv(it)
                )
            }
            binding.subscriptionsByNew.isSelected -> goToSubscriptionsOffer()
            binding.subscriptionsPolicy.isSelectedView() -> binding.subscriptionsPolicy.onSelectClick()
        }
    }

    /**
     * Down walks a vertical chain: back button, then list, then buy-new (only when the action
     * buttons are visible), then policy first, then policy second, where it stops. With nothing
     * selected, it hands selection to the list. Here the main loader check comes before the
     * keyboard check.
     */
    override fun onKeyDownClicked() {
        if (binding.subscriptionsMainLoader.visibility == View.VISIBLE) return

        if (isKeyboardVisible()) {
            hideKeyboard()
            return
        }

        when {
            binding.subscriptionsDialog.visibility == View.VISIBLE -> return
            binding.subscriptionsAddView.visibility == View.VISIBLE -> binding.subscriptionsAddView.changeFocusDown()
            binding.subscriptionsPolicy.isSecondItemSelected() -> return
            binding.subscriptionsPolicy.isFirstItemSelected() -> {
                binding.subscriptionsPolicy.unselectAll()
                binding.subscriptionsPolicy.setSecondSelected()

            }
            binding.subscriptionsByNew.isSelected -> {
                binding.subscriptionsByNew.isSelected = false
                binding.subscriptionsPolicy.setFirstSelected()
            }
            // Asks the view model to update the list selection with the id text "null" and the
            // flag true. The same pair is used after loading and after closing an overlay.
            binding.subscriptionsBackBtn.isSelected -> {
                binding.subscriptionsBackBtn.isSelected = false
                viewModel.handleEvent(
                    SubscriptionsEvent.UpdateSubscriptionSelection(
                        "null",
                        true
                    )
                )
            }
            // When the action buttons are invisible (non-email accounts, see subscriptionsLoaded),
            // Down leaves the list selection where it is.
            adapter?.isAnyItemSelected() == true -> {
                if (binding.subscriptionsActionButtons.visibility == View.VISIBLE) {
                    binding.subscriptionsByNew.isSelected = true
                    viewModel.handleEvent(SubscriptionsEvent.ClearSubscriptionSelection)
                }
            }
            else -> {
                binding.subscriptionsBackBtn.isSelected = false
                viewModel.handleEvent(
                    SubscriptionsEvent.UpdateSubscriptionSelection(
                        "null",
                        true
                    )
                )
            }
        }
    }

    /**
     * Up reverses the Down chain: policy second, then policy first, then buy-new, then list, then
     * back button, where it stops. From policy first it selects buy-new without checking whether
     * the action buttons are visible.
     */
    override fun onKeyUpClicked() {
        if (binding.subscriptionsMainLoader.visibility == View.VISIBLE) return

        if (isKeyboardVisible()) {
            hideKeyboard()
            return
        }

        when {
            binding.subscriptionsDialog.visibility == View.VISIBLE -> return
            binding.subscriptionsAddView.visibility == View.VISIBLE -> binding.subscriptionsAddView.changeFocusUp()
            binding.subscriptionsBackBtn.isSelected -> return
            adapter?.isAnyItemSelected() == true -> {
                binding.subscriptionsBackBtn.isSelected = true
                viewModel.handleEvent(SubscriptionsEvent.ClearSubscriptionSelection)
            }
            binding.subscriptionsByNew.isSelected -> {
                binding.subscriptionsByNew.isSelected = false
                viewModel.handleEvent(
                    SubscriptionsEvent.UpdateSubscriptionSelection(
                        "null",
                        true
                    )
                )
            }
            binding.subscriptionsPolicy.isSecondItemSelected() -> {
                binding.subscriptionsPolicy.unselectAll()
                binding.subscriptionsPolicy.setFirstSelected()
            }
            binding.subscriptionsPolicy.isFirstItemSelected() -> {
                binding.subscriptionsPolicy.unselectAll()
                binding.subscriptionsByNew.isSelected = true
            }
        }
    }

    /**
     * In overlays, Left goes to the dialog's left button or moves the add view's focus up. Among
     * the chain elements, only policy second moves, to policy first. Otherwise the adapter decides
     * whether a left neighbour exists, and its id becomes the new list selection.
     */
    override fun onKeyLeftClicked() {
        if (binding.subscriptionsMainLoader.visibility == View.VISIBLE) return

        if (isKeyboardVisible()) {
            hideKeyboard()
            return
        }

        when {
            binding.subscriptionsDialog.visibility == View.VISIBLE -> binding.subscriptionsDialog.onLeftClick()
            binding.subscriptionsAddView.visibility == View.VISIBLE -> binding.subscriptionsAddView.changeFocusUp()
            binding.subscriptionsBackBtn.isSelected -> return
            binding.subscriptionsByNew.isSelected -> return
            binding.subscriptionsPolicy.isFirstItemSelected() -> return
            binding.subscriptionsPolicy.isSecondItemSelected() -> {
                binding.subscriptionsPolicy.unselectAll()
                binding.subscriptionsPolicy.setFirstSelected()
            }
            adapter?.isNeedSelectLeft() == true-> adapter?.getNeedNextLeftSelectItem()?.id?.let {
                viewModel.handleEvent(
                    SubscriptionsEvent.UpdateSubscriptionSelection(
                        it,
                        true
                    )
                )
            }
        }
    }

    /**
     * Mirror of the Left handler. Policy first moves to policy second, and the adapter supplies
     * the right neighbour's id for list items.
     */
    override fun onKeyRightClicked() {
        if (binding.subscriptionsMainLoader.visibility == View.VISIBLE) return

        if (isKeyboardVisible()) {
            hideKeyboard()
            return
        }

        when {
            binding.subscriptionsDialog.visibility == View.VISIBLE -> binding.subscriptionsDialog.onRightClick()
            binding.subscriptionsAddView.visibility == View.VISIBLE -> binding.subscriptionsAddView.changeFocusDown()
            binding.subscriptionsBackBtn.isSelected -> return
            binding.subscriptionsByNew.isSelected -> return
            binding.subscriptionsPolicy.isSecondItemSelected() -> return
            binding.subscriptionsPolicy.isFirstItemSelected() -> {
                binding.subscriptionsPolicy.unselectAll()
                binding.subscriptionsPolicy.setSecondSelected()
            }
            adapter?.isNeedSelectRight() == true-> adapter?.getNeedNextRightSelectItem()?.id?.let {
                viewModel.handleEvent(
                    SubscriptionsEvent.UpdateSubscriptionSelection(
                        it,
                        true
                    )
                )
            }
        }
    }

    /**
     * A visible keyboard is closed first. An open overlay is hidden and selection is handed back
     * to the list with the same "null" and true pair. Only with no overlay open does the key leave
     * the screen.
     */
    override fun onKeyBackClicked() {
        if (isKeyboardVisible()) {
            hideKeyboard()
            return
        }

        when {
            binding.subscriptionsDialog.visibility == View.VISIBLE -> {
                binding.subscriptionsDialog.hide()
                binding.subscriptionsBackBtn.isSelected = false
                viewModel.handleEvent(
                    SubscriptionsEvent.UpdateSubscriptionSelection(
                        "null",
                        true
                    )
                )
            }
            binding.subscriptionsAddView.visibility == View.VISIBLE -> {
                binding.subscriptionsAddView.hide()
                binding.subscriptionsBackBtn.isSelected = false
                viewModel.handleEvent(
                    SubscriptionsEvent.UpdateSubscriptionSelection(
                        "null",
                        true
                    )
                )
            }

            else -> goBack()
        }
    }

    /**
     * Returns false when the root has no window insets yet, such as before the view is attached.
     */
    private fun isKeyboardVisible(): Boolean {
        return ViewCompat.getRootWindowInsets(binding.root)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
    }

    /**
     * Connection events are collected for the whole view lifetime. UI events are collected only
     * while the fragment is STARTED, so their handlers never run while the screen is stopped.
     */
    private fun observeEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.connectionEvent.collect { handleConnectionEvents(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.liveEvent.collect { handleEvent(it) }
            }
        }
    }

    /**
     * Only Disconnected is acted on. It removes the blocking loader shown by
     * handleDisconnectVpnIfNeeded, and all other states are ignored.
     */
    private fun handleConnectionEvents(event: ConnectionStateEvent) {
        when (event) {
            ConnectionStateEvent.Disconnected -> binding.subscriptionsLoader.hide()
            else -> {}
        }
    }

    /**
     * Event kinds not listed here are ignored.
     */
    private fun handleEvent(event: SubscriptionsEvent) {
        when (event) {
            is SubscriptionsEvent.SubscriptionsLoaded -> subscriptionsLoaded(event.subscriptions)
            is SubscriptionsEvent.SubscriptionsLoadingFailure -> {
                // A failed load also hides the main loader and reveals the list, so key navigation
                // works again after the error.
                binding.subscriptionsMainLoader.gone()
                binding.subscriptionsList.visible()
                showError(event.error)
            }
            is SubscriptionsEvent.ListUpdated -> submitList(event.subscriptions)
            is SubscriptionsEvent.DisconnectVpn -> handleDisconnectVpnIfNeeded(event.tunnelIds)
            is SubscriptionsEvent.LogoutSuccess -> handleSuccessLogout()
            is SubscriptionsEvent.OnSubscriptionEditClicked -> showSubscriptionNameEditView(
                event.subscription
            )
            is SubscriptionsEvent.OnSubscriptionClicked -> goToDetails(event.subscription)
            is SubscriptionsEvent.SubscriptionNameEditedSuccess -> handleSuccessSubscriptionNameEdit(
                event.subscriptions
            )
            is SubscriptionsEvent.SubscriptionNameEditedError -> handleFailureSubscriptionNameEdit(
                event.error
            )
            is SubscriptionsEvent.AuthTypeReady -> handleAuthType(event.authType)
            is SubscriptionsEvent.ShowDeleteDialog -> showDeleteDialog(event.subscription)
            is SubscriptionsEvent.ShowAddSubscriptionDialog -> showAddSubscriptionDialog()
            is SubscriptionsEvent.Error -> {
                showError(event.error)
            }
            else -> {}
        }
    }

    /**
     * Disconnects through the activity before leaving for the welcome route.
     */
    private fun handleSuccessLogout() {
        (requireActivity() as ZalvaRoActivity).disconnect(null)
        goToWelcome()
    }

    /**
     * Only the positive action is supplied. It hides the dialog, shows the blocking loader and
     * sends DeleteSubscription. The loader is later cleared by submitList or showError.
     */
    private fun showDeleteDialog(subscription: SubscriptionItem) {
        binding.subscriptionsDialog.show(
            titleId = CoreR.string.subscriptions_delete_by_key_title,
            descriptionId = CoreR.string.subscriptions_delete_by_key_text,
            positiveButtonTitleId = CoreR.string.subscriptions_delete_button_delete,
            negativeButtonTitleId = CoreR.string.subscriptions_delete_button_keep,
            onPositiveClickAction = {
                binding.subscriptionsDialog.hide()
                binding.subscriptionsLoader.show()

                viewModel.handleEvent(SubscriptionsEvent.DeleteSubscription(subscription))
            },
            needSelectButtons = true
        )
    }

    /**
     * Clears all selection before opening the key-input view and the keyboard. Submitting a key
     * hides the view, reselects the back button, shows the loader and sends AddNewSubscriptionKey.
     * The second and third callbacks close the keyboard, and the fourth reopens it on the input
     * field.
     */
    private fun showAddSubscriptionDialog() {
        unselectAllViews()

        binding.subscriptionsAddView.show(
            { key ->
                binding.subscriptionsAddView.hide()
                binding.subscriptionsBackBtn.isSelected = true
                binding.subscriptionsLoader.show()

                viewModel.handleEvent(SubscriptionsEvent.AddNewSubscriptionKey(key))
            },
            { hideKeyboard() },
            { hideKeyboard() },
            { openKeyboard(binding.subscriptionsAddView.getInput()) }
        )
        openKeyboard(binding.subscriptionsAddView)
    }

    private fun openKeyboard(view: View) {
        requireContext().showKeyboard(view)
    }

    private fun hideKeyboard() {
        requireContext().hideKeyboard(requireView())
    }

    /**
     * The adapter has to exist before the list arrives, so initViews runs before
     * LoadSubscriptions, which is sent with its default argument.
     */
    private fun handleAuthType(authType: AuthType) {
        initViews(authType)

        viewModel.handleEvent(SubscriptionsEvent.LoadSubscriptions())
    }

    /**
     * Each call replaces the adapter with a new one for the given auth type, and item clicks go
     * straight to subscriptionActions. The horizontal layout matches Left and Right moving between
     * items. With no item animator, selection changes redraw without animation.
     */
    private fun initViews(authType: AuthType) {
        adapter = SubscriptionsAdapter(authType) { viewModel.subscriptionActions(it) }
        binding.subscriptionsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.subscriptionsList.adapter = adapter
        binding.subscriptionsList.itemAnimator = null

        binding.subscriptionsByNew.setThrottledClickListener {
            goToSubscriptionsOffer()
        }
    }

    /**
     * Hides the main loader, which unblocks key navigation, and shows the action buttons only for
     * EMAIL accounts. isInvisible keeps their space reserved. With an empty list, the button uses
     * the zero-subscriptions title, the empty view shows and LoadTraffics is skipped. With one or
     * more items, the offer title is used and traffics are loaded. Finally, back is deselected and
     * selection is handed to the list.
     */
    private fun subscriptionsLoaded(subs: List<SubscriptionItem>) {
        submitList(subs)

        binding.subscriptionsMainLoader.gone()
        binding.subscriptionsList.visible()

        val isAccountTypeEmail = viewModel.authType == AuthType.EMAIL
        binding.subscriptionsActionButtons.isInvisible = !isAccountTypeEmail

        val messageRes = if (subs.isEmpty()) {
            CoreR.string.zero_subscriptions_account_button
        } else {
            CoreR.string.my_subscriptions_new_subscription_offer
        }

        binding.subscriptionsByNew.setButtonTitle(requireContext().resources.getString(messageRes))
        binding.subscriptionsEmpty.isVisible = subs.isEmpty()

        if (subs.isNotEmpty()) {
            viewModel.handleEvent(SubscriptionsEvent.LoadTraffics)
        }

        binding.subscriptionsBackBtn.isSelected = false
        viewModel.handleEvent(
            SubscriptionsEvent.UpdateSubscriptionSelection(
                "null",
                true
            )
        )
    }

    /**
     * Serves both full loads and updates. Any list delivery ends a pending operation, so the
     * blocking loader is hidden here. Each selected item posts a scroll that runs after layout, in
     * order. With items 0 and 3 selected, the list scrolls to 0 and then to 3, ending at 3.
     */
    private fun submitList(subs: List<SubscriptionItem>) {
        binding.subscriptionsLoader.hide()

        adapter?.submitList(subs.toMutableList())

        subs.forEachIndexed { index, item ->
            if (item.isSelected) {
                binding.subscriptionsList.post {
                    binding.subscriptionsList.scrollToPosition(index)
                }
            }
        }
    }


    /**
     * Returns without acting when the activity has no active tunnel. Otherwise it disconnects only
     * if that tunnel's id is in the list, and the loader stays up until the Disconnected event
     * hides it.
     */
    private fun handleDisconnectVpnIfNeeded(tunnelIds: List<String>) {
        val activeTunnelId = (requireActivity() as ZalvaRoActivity).getActiveTunnelId() ?: return

        if (tunnelIds.contains(activeTunnelId)) {
            binding.subscriptionsLoader.show()
            (requireActivity() as ZalvaRoActivity).disconnect(null)
        }
    }

    /**
     * Opens the rename view prefilled with the current custom name. Confirming shows the loader
     * and sends the new name with the subscription.
     */
    private fun showSubscriptionNameEditView(subscription: SubscriptionItem) {
        binding.subscriptionsNameEditView.show(
            subscription.customName,
        ) {
            binding.subscriptionsLoader.visible()
            viewModel.handleEvent(SubscriptionsEvent.OnSubscriptionNameEdited(subscription, it))
        }
    }

    /**
     * Success closes the rename view and redraws from the returned list.
     */
    private fun handleSuccessSubscriptionNameEdit(subscriptions: List<SubscriptionItem>) {
        binding.subscriptionsLoader.hide()

        binding.subscriptionsNameEditView.hide()
        submitList(subscriptions)
    }

    private fun handleFailureSubscriptionNameEdit(error: String) {
        binding.subscriptionsLoader.hide()
        binding.subscriptionsNameEditView.hide()

        showError(error)
    }

    /**
     * An empty error falls back to the default error string and gets a null action. A non-empty
     * one gets a no-op action. In both cases, the action button is hidden.
     */
    private fun showError(error: String) {
        binding.subscriptionsLoader.hide()

        val text = error.ifEmpty { requireContext().resources.getString(CoreR.string.default_error) }

        val action: (() -> Unit)? = if (error.isEmpty()) {
            null
        } else {
            {
            }
        }

        binding.subscriptionsNotification.show(text, NotificationType.ERROR, action = action, needShowActionBtn = false)
    }

    /**
     * The details screen receives the subscription as JSON under the "SUBSCRIPTION" key.
     */
    private fun goToDetails(subscription: SubscriptionItem) {
        findNavController().navigate(
            R.id.action_subscriptions_to_details,
            bundleOf("SUBSCRIPTION" to Gson().toJson(subscription))
        )
    }

    private fun goToSubscriptionsOffer() {
        findNavController().navigate(R.id.action_subscriptions_to_subscription_offer)
    }

    private fun goToWelcome() {
    }

    /**
     * Both policy links open the same QR destination and differ only in the QRCodeType, which is
     * passed as JSON under "QR_CODE_TYPE".
     */
    private fun goToAgreement() {
        findNavController().navigate(
            R.id.action_subscriptions_to_qr,
            bundleOf("QR_CODE_TYPE" to Gson().toJson(QRCodeType.USER_AGREEMENT))
        )
    }

    private fun goToPolicy() {
        findNavController().navigate(
            R.id.action_subscriptions_to_qr,
            bundleOf("QR_CODE_TYPE" to Gson().toJson(QRCodeType.PRIVACY_POLICY))
        )
    }

    /**
     * Used by the back button's click, by select while the back button is selected, and by the
     * Back key when no overlay is open.
     */
    private fun goBack() {
        findNavController().popBackStack()
    }
}
