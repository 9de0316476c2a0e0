/*
 * Shows one subscription's details on a TV screen and drives it with remote keys. The subscription
 * arrives as a JSON string under "SUBSCRIPTION" in the arguments. It is parsed while the binding
 * is created and handed to the view model. onViewCreated then fills the views, starts collecting
 * view model events and requests traffic, tariff availability and button visibility. Key handlers
 * move one selected flag among the back button and three action buttons, pass keys to the
 * confirmation dialog while it is visible, and ignore input while either loader shows. View model
 * events update texts, open the cancel dialog, share a key or finish a cancellation.
 */
package io.zalvaro.android.television.ui.subscription_details

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import io.zalvaro.android.app.databinding.FragmentSubscriptionDetailsBinding
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.GooglePriceData
import io.zalvaro.android.core.data.ui.QRCodeType
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.events.SubscriptionDetailsEvent
import io.zalvaro.android.core.ui.subscription_details.SubscriptionDetailsViewModel
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.setThrottledClickListener
import io.zalvaro.android.core.views.NotificationType
import io.zalvaro.android.television.App
import io.zalvaro.android.television.ZalvaRoActivity
import io.zalvaro.android.television.di.ApplicationComponent
import io.zalvaro.android.television.ui.base.BaseFragment
import kotlinx.coroutines.launch

class SubscriptionDetailsFragment: BaseFragment<FragmentSubscriptionDetailsBinding>() {

    /**
     * Resolved from the application on every access, so it needs an attached activity;
     * requireActivity throws otherwise.
     */
    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent

    /**
     * Stays null when the argument is missing; initViews, both navigations and setResult then do
     * nothing for it.
     */
    private var subscription: SubscriptionItem? = null
    /**
     * The lazy view model is first touched in createBinding, so the component's factory must be
     * ready by then.
     */
    private val viewModel: SubscriptionDetailsViewModel by viewModels { component.viewModelFactory }

    override fun createBinding(inflater: LayoutInflater): FragmentSubscriptionDetailsBinding {
        component.inject(this)
        arguments?.getString("SUBSCRIPTION")?.let {
            // Parsing runs each time the binding is created, so the view model gets
            // SetSubscription again whenever the view is recreated, for example on return from a
            // screen this one navigated to.
            subscription = Gson().fromJson(it, SubscriptionItem::class.java)
            viewModel.handleEvent(SubscriptionDetailsEvent.SetSubscription(subscription))
        }
        return FragmentSubscriptionDetailsBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Collection of view model events is launched before the three requests below are sent.
        observeEvents()
        viewModel.handleEvent(SubscriptionDetailsEvent.LoadTraffic(subscription))
        // Without a subscription an empty id is sent.
        viewModel.handleEvent(SubscriptionDetailsEvent.CheckAvailableTariff(subscription?.id ?: ""))
        viewModel.handleEvent(SubscriptionDetailsEvent.ControlVisibilityActionButtons)

        // Starts focus on the back button; the key handlers assume exactly one of the four buttons
        // is selected at a time.
        binding.subscriptionDetailsBackBtn.isSelected = true
    }

    /**
     * Loaders block the key, and the dialog takes it before any button. For the action buttons the
     * view model is told first, then navigation runs, matching the click listeners set in
     * initViews.
     */
    override fun onKeySelectClicked() {
        if (binding.subscriptionDetailsMainLoader.visibility == View.VISIBLE || binding.subscriptionDetailsLoader.isShowing) return
        if (binding.subscriptionsDetailsDialog.visibility == View.VISIBLE) {
            binding.subscriptionsDetailsDialog.onSelectClick()
        }
        else if (binding.subscriptionDetailsBackBtn.isSelected) {
            goBack()
        }
        else if (binding.subscriptionDetailsChangePlan.isSelected) {
            viewModel.handleEvent(SubscriptionDetailsEvent.ChangePlan)
            goToChangePlan()
        }
        else if (binding.subscriptionDetailsChangePaymentType.isSelected) {
            viewModel.handleEvent(SubscriptionDetailsEvent.ChangePaymentType)
            goToChangePaymentType()
        }
        else if (binding.subscriptionDetailsCancelSubscription.isSelected) {
            viewModel.handleEvent(SubscriptionDetailsEvent.CancelSubscriptionClick)
        }
    }

    /**
     * Focus moves down a fixed chain: back, change plan, change payment type, cancel. On cancel,
     * down does nothing. While the action buttons are hidden, the chain stops at the back button.
     */
    override fun onKeyDownClicked() {
        if (binding.subscriptionDetailsMainLoader.visibility == View.VISIBLE || binding.subscriptionDetailsLoader.isShowing) return
        if (binding.subscriptionsDetailsDialog.visibility == View.VISIBLE) return
        if (binding.subscriptionDetailsBackBtn.isSelected) {
            // The three action buttons always share one visibility (see
            // handleUpdateVisibilityActionButtons), so checking change plan stands for all of
            // them.
            if (binding.subscriptionDetailsChangePlan.visibility != View.VISIBLE) return
            binding.subscriptionDetailsBackBtn.isSelected = false
            binding.subscriptionDetailsChangePlan.isSelected = true
        }
        else if (binding.subscriptionDetailsChangePlan.isSelected) {
            binding.subscriptionDetailsChangePlan.isSelected = false
            binding.subscriptionDetailsChangePaymentType.isSelected = true
        }
        else if (binding.subscriptionDetailsChangePaymentType.isSelected) {
            binding.subscriptionDetailsChangePaymentType.isSelected = false
            binding.subscriptionDetailsCancelSubscription.isSelected = true
        }
    }

    /**
     * Mirrors the down chain in reverse; from the back button up does nothing. No visibility check
     * is needed, because hidden action buttons can never become selected.
     */
    override fun onKeyUpClicked() {
        if (binding.subscriptionDetailsMainLoader.visibility == View.VISIBLE || binding.subscriptionDetailsLoader.isShowing) return
        if (binding.subscriptionsDetailsDialog.visibility == View.VISIBLE) return
        if (binding.subscriptionDetailsCancelSubscription.isSelected) {
            binding.subscriptionDetailsCancelSubscription.isSelected = false
            binding.subscriptionDetailsChangePaymentType.isSelected = true
        }
        else if (binding.subscriptionDetailsChangePaymentType.isSelected) {
            binding.subscriptionDetailsChangePaymentType.isSelected = false
            binding.subscriptionDetailsChangePlan.isSelected = true
        }
        else if (binding.subscriptionDetailsChangePlan.isSelected) {
            binding.subscriptionDetailsChangePlan.isSelected = false
            binding.subscriptionDetailsBackBtn.isSelected = true
        }
    }

    override fun onKeyLeftClicked() {
        if (binding.subscriptionDetailsMainLoader.visibility == View.VISIBLE || binding.subscriptionDetailsLoader.isShowing) return
        if (binding.subscriptionsDetailsDialog.visibility == View.VISIBLE) {
            binding.subscriptionsDetailsDialog.onLeftClick()
            return
        }
        // From any action button, left clears all three flags rather than tracking which one was
        // set, then selects back.
        if (binding.subscriptionDetailsBackBtn.isSelected) return
        binding.subscriptionDetailsChangePlan.isSelected = false
        binding.subscriptionDetailsChangePaymentType.isSelected = false
        binding.subscriptionDetailsCancelSubscription.isSelected = false
        binding.subscriptionDetailsBackBtn.isSelected = true
    }

    /**
     * Right only leaves the back button, and always to change plan while it is visible. From an action button it is a
     * no-op.
     */
    override fun onKeyRightClicked() {
        if (binding.subscriptionDetailsMainLoader.visibility == View.VISIBLE || binding.subscriptionDetailsLoader.isShowing) return
        if (binding.subscriptionsDetailsDialog.visibility == View.VISIBLE) {
            binding.subscriptionsDetailsDialog.onRightClick()
            return
        }
        if (!binding.subscriptionDetailsBackBtn.isSelected || binding.subscriptionDetailsChangePlan.visibility != View.VISIBLE) return
        binding.subscriptionDetailsBackBtn.isSelected = false
        binding.subscriptionDetailsChangePlan.isSelected = true
    }

    /**
     * Unlike the other keys this has no loader guard, so back still hides the dialog or leaves the
     * screen during loading.
     */
    override fun onKeyBackClicked() {
        if (binding.subscriptionsDetailsDialog.visibility == View.VISIBLE) {
            binding.subscriptionsDetailsDialog.hide()
        }
        else {
            goBack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun observeEvents() {
        // Bound to the view lifecycle, so collection stops when the view is destroyed and a new
        // collector starts in the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect { handleEvent(it) }
        }
    }

    private fun handleEvent(event: SubscriptionDetailsEvent) {
        // Events not listed, including the requests this fragment sends, are ignored here.
        when (event) {
            is SubscriptionDetailsEvent.TrafficLoaded -> trafficLoaded(event.trafficAmount)
            is SubscriptionDetailsEvent.PriceLoaded -> priceLoaded(event.googlePriceData)
            is SubscriptionDetailsEvent.KeyReady -> shareKeyOutside(event.key)
            is SubscriptionDetailsEvent.ShowCancelSubscriptionDialog -> showCancelSubscriptionDialog()
            is SubscriptionDetailsEvent.SubscriptionCanceled -> handleSubscriptionCanceled()
            is SubscriptionDetailsEvent.HasAvailableTariff -> handleHasAvailableTariff(event.hasAvailableTariff)
            is SubscriptionDetailsEvent.UpdateVisibilityActionButtons -> handleUpdateVisibilityActionButtons(event.visible)
            is SubscriptionDetailsEvent.Error -> showError(event.error)
            else -> {}
        }
    }

    /**
     * Runs after the view model reports the cancellation. The activity disconnects this
     * subscription's id (possibly null), the result is published, and only then is the back stack
     * popped.
     */
    private fun handleSubscriptionCanceled() {
        (requireActivity() as ZalvaRoActivity).disconnect(subscription?.id)
        setResult()

        goBack()
    }

    private fun handleHasAvailableTariff(hasAvailableTariff: Boolean) {
        // With no available tariff the description is cleared to an empty string, not left
        // unchanged.
        binding.subscriptionDetailsChangePlan.setDescription(if (hasAvailableTariff) {
            requireContext().resources.getString(R.string.my_subscription_view_change_plan_highlight)
        } else {
            ""
        })
    }

    /**
     * One flag drives all three buttons together; onKeyDownClicked and onKeyRightClicked depend on
     * that.
     */
    private fun handleUpdateVisibilityActionButtons(visible: Boolean) {
        binding.subscriptionDetailsChangePlan.visibility = if (visible) View.VISIBLE else View.GONE
        binding.subscriptionDetailsChangePaymentType.visibility = if (visible) View.VISIBLE else View.GONE
        binding.subscriptionDetailsCancelSubscription.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Only a positive action is given. It shows the loader, which then blocks key input, sends
     * CancelSubscription only when a subscription exists, and hides the dialog. The loader is
     * hidden again by showError or shareKeyOutside.
     */
    private fun showCancelSubscriptionDialog() {
        binding.subscriptionsDetailsDialog.show(
            titleId = R.string.my_subscription_view_cancellation_confirmation,
            descriptionId = R.string.my_subscription_view_cancellation_confirmation_description,
            positiveButtonTitleId = R.string.my_subscription_view_cancellation_confirmation_confirm_cancelling,
            negativeButtonTitleId = R.string.my_subscription_view_cancellation_confirmation_keep,
            onPositiveClickAction = {
                binding.subscriptionDetailsLoader.show()
                subscription?.let { viewModel.handleEvent(SubscriptionDetailsEvent.CancelSubscription(it.id)) }
                binding.subscriptionsDetailsDialog.hide()
            },
            needSelectButtons = true
        )
    }

    /**
     * Overrides any traffic text initViews took from availableTraffic, and hides the traffic
     * loader in both paths.
     */
    private fun trafficLoaded(amount: Int) {
        binding.subscriptionDetailsTraffic.text = requireContext().getString(R.string.subscription_details_traffic, amount)
        binding.subscriptionDetailsTrafficLoader.gone()
    }

    /**
     * Fills in store-formatted prices that initViews could not. The next payment line is rewritten
     * only when endDate prints as empty. The plan title has "{0}" replaced by the formatted price:
     * title "Plan {0}" with price "$4.99" becomes "Plan $4.99".
     */
    private fun priceLoaded(googlePriceData: GooglePriceData) {
        subscription?.let { sub ->
            if (sub.endDate.toString().length <= 0) {
                val date = sub.nextTransactionDate.toString()
                binding.subscriptionDetailsNextPayment.text = requireContext().resources.getString(R.string.my_subscriptions_next_payment_date_2,
                    googlePriceData.formattedPrice,
                    date)
            }
            binding.subscriptionDetailsCurrentPlan.bind(sub.androidBuyTitle.replace("{0}", googlePriceData.formattedPrice), sub.buySubTitle)
        }
    }

    private fun initViews() {
        subscription?.let { sub ->
            binding.subscriptionDetailsName.text = sub.customName
            // Traffic already on the subscription is shown at once; otherwise the loader stays
            // until TrafficLoaded arrives.
            sub.availableTraffic?.let { traffic ->
                binding.subscriptionDetailsTraffic.text = requireContext().getString(R.string.subscription_details_traffic, traffic)
                binding.subscriptionDetailsTrafficLoader.gone()
            }

            // toInt truncates, so a sum of 4.99 shows as "4".
            val amount = sub.sum.toInt().toString()
            val date = sub.nextTransactionDate.toString()
            val endDate = sub.endDate.toString()
            // A non-empty end date wins over the gate check; only without one does the gate pick
            // between the store and the generic payment format.
            binding.subscriptionDetailsNextPayment.text = if (endDate.length > 0) {
                requireContext().resources.getString(R.string.subscriptions_item_until, endDate)
            } else if (sub.gate == "googlepay") {
                requireContext().resources.getString(R.string.my_subscriptions_next_payment_date_item, date)
            } else {
                requireContext().resources.getString(R.string.my_subscriptions_next_payment_date, amount, sub.currencySymbol, date)
            }

            // For the "googlepay" gate the plan label is left for priceLoaded to fill from store
            // price data.
            if (sub.gate != "googlepay") {
                // Exact comparison: only a sum of exactly 0.0 counts as free.
                val isFree = sub.sum == 0.0
                binding.subscriptionDetailsCurrentPlan.bind(
                    if (isFree) {
                        requireContext().resources.getString(R.string.my_subscriptions_free_item)
                    } else {
                        // A sum of 5.0 with symbol "€" turns "{0}" into "5 €".
                        sub.androidBuyTitle.replace("{0}", "${sub.sum.toInt()} ${sub.currencySymbol}")
                    },
                    if (isFree) {
                        requireContext().resources.getString(R.string.my_subscriptions_free_item_price, sub.dataLimit.toString())
                    } else {
                        sub.buySubTitle
                    })
            }

            // Change plan gets a plain listener, while the two other action buttons get throttled
            // ones.
            binding.subscriptionDetailsChangePlan.setOnClickListener {
                viewModel.handleEvent(SubscriptionDetailsEvent.ChangePlan)
                goToChangePlan()
            }

            binding.subscriptionDetailsChangePaymentType.setThrottledClickListener {
                viewModel.handleEvent(SubscriptionDetailsEvent.ChangePaymentType)
                goToChangePaymentType()
            }

            binding.subscriptionDetailsCancelSubscription.setThrottledClickListener {
                viewModel.handleEvent(SubscriptionDetailsEvent.CancelSubscriptionClick)
            }
        }

        // Set outside the let, so back works even when no subscription was parsed.
        binding.subscriptionDetailsBackBtn.setOnClickListener { goBack() }
    }

    private fun shareKeyOutside(key: String) {
        // Hides the loader shown by the cancel flow before opening the share chooser.
        binding.subscriptionDetailsLoader.gone()

        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, key)
            type = "text/html"
        }
        val shareIntent = Intent.createChooser(sendIntent, requireContext().resources.getString(R.string.my_subscription_view_share_key_send))
        // Uses the nullable context, so no chooser is started if the fragment is already detached.
        context?.startActivity(shareIntent)
    }

    private fun showError(error: String) {
        binding.subscriptionDetailsLoader.hide()
        // An empty error falls back to the default message with a null action. A non-empty one
        // gets an empty action; the action button is hidden in both cases.
        binding.subscriptionDetailsNotification.show(
            text = error.ifEmpty { requireContext().resources.getString(R.string.default_error) },
            type = NotificationType.ERROR,
            action = if (error.isEmpty()) { null } else { {} },
            needShowActionBtn = false
        )
    }

    private fun goToChangePlan() {
        // Passes the subscription under the same key and JSON form that createBinding reads.
        subscription?.let { sub ->
            val bundle = Bundle().apply { putString("SUBSCRIPTION", Gson().toJson(sub)) }
            findNavController().navigate(io.zalvaro.android.app.R.id.action_subscription_to_change_plan, bundle)
        }
    }

    private fun goToChangePaymentType() {
        // Only the QR code type travels to the next screen; the subscription check merely decides
        // whether to navigate.
        if (subscription != null) {
            val bundle = Bundle().apply { putString("QR_CODE_TYPE", Gson().toJson(QRCodeType.CHANGE_PAYMENT_TYPE)) }
            findNavController().navigate(io.zalvaro.android.app.R.id.action_subscription_to_qr, bundle)
        }
    }

    private fun goBack() {
        findNavController().popBackStack()
    }

    private fun setResult() {
        // Publishes nothing when no subscription was parsed; the result carries the subscription
        // as JSON under "SUBSCRIPTION_RESULT_KEY".
        subscription?.let { sub ->
            setFragmentResult("SUBSCRIPTION_REQUEST_KEY", bundleOf(
                "SUBSCRIPTION_RESULT_KEY" to Gson().toJson(sub)
            ))
        }
    }
}
