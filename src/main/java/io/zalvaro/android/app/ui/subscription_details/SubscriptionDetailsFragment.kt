/*
 * Shows the details of one subscription that arrives as a Gson JSON string argument, and drives
 * the screen through events exchanged with a shared view model. onCreateView injects dependencies,
 * parses the argument into the subscription field and hands it to the view model. onViewCreated
 * then fills the views, starts collecting the view model's event stream and requests traffic,
 * tariff availability and button visibility. Replies come back through handleEvent, which routes
 * each event type to a method that updates views, opens a share chooser or finishes a
 * cancellation. When the argument is missing, the subscription field stays null and most methods
 * skip their work.
 */
package io.zalvaro.android.app.ui.subscription_details

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import io.zalvaro.android.app.App
import io.zalvaro.android.app.ZalvaRoActivity
import io.zalvaro.android.app.databinding.FragmentSubscriptionDetailsBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.GooglePriceData
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.events.SubscriptionDetailsEvent
import io.zalvaro.android.core.ui.subscription_details.SubscriptionDetailsViewModel
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.safePopBackStack
import io.zalvaro.android.core.utils.setThrottledClickListener
import io.zalvaro.android.core.utils.visible
import io.zalvaro.android.core.views.NotificationType
import kotlinx.coroutines.launch

class SubscriptionDetailsFragment : Fragment() {
    /**
     * The factory comes from the application component, whose getter needs an attached activity;
     * the first access is the Init event in onCreateView.
     */
    private val viewModel: SubscriptionDetailsViewModel by viewModels { component.viewModelFactory }
    /**
     * Null until the argument is parsed, and stays null when no "SUBSCRIPTION" argument was
     * supplied.
     */
    private var subscription: SubscriptionItem? = null

    /**
     * Assigned only in onCreateView; every handler that touches views relies on it having run
     * first.
     */
    private lateinit var binding: FragmentSubscriptionDetailsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection runs first in onCreateView, before the view model is touched on the following
        // lines.
        component.inject(this)

        // The same "SUBSCRIPTION" key and Gson encoding are used by goToChangePlan and
        // goToChangePaymentType when they pass the item on.
        val subscriptionString = arguments?.getString("SUBSCRIPTION")
        // Init is sent even when the argument is absent, so the view model is initialised in every
        // case.
        viewModel.handleEvent(SubscriptionDetailsEvent.Init(false))

        subscriptionString?.let {
            // The parsed item is kept here because the view handlers below read it directly
            // instead of asking the view model.
            subscription = Gson().fromJson(it, SubscriptionItem::class.java) as SubscriptionItem

            viewModel.handleEvent(SubscriptionDetailsEvent.SetSubscription(subscription))
        }

        binding = FragmentSubscriptionDetailsBinding.inflate(inflater, container, false)

        return binding.root
    }

    private fun observeEvents() {
        // Collection is bound to the view lifecycle scope, so it stops when the view is destroyed
        // and restarts with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect(::handleEvent)
        }
    }

    /**
     * Throws a ClassCastException if the fragment is hosted by any other activity type.
     */
    private val parentActivity: ZalvaRoActivity
        get() = (requireActivity() as ZalvaRoActivity)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reopens the cancel confirmation when the dialog view restores its state, so a
        // confirmation shown before recreation comes back.
        binding.subscriptionsDetailsDialog.setOnRestoreListener(
            { _, _ -> showCancelSubscriptionDialog() })
        binding.root.applySystemBarInsetsAsPadding()
        initViews()
        observeEvents()

        // These requests are sent after initViews and observeEvents, so replies land on configured
        // views; a missing subscription sends an empty id for the tariff check.
        viewModel.handleEvent(SubscriptionDetailsEvent.LoadTraffic(subscription))
        viewModel.handleEvent(
            SubscriptionDetailsEvent.CheckAvailableTariff(
                subscription?.id ?: ""
            )
        )
        viewModel.handleEvent(
            SubscriptionDetailsEvent.ControlVisibilityActionButtons
        )

        // Registered with the view lifecycle owner, so the callback is dropped together with the
        // view; open bottom sheets are closed before the screen itself is left.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (parentActivity.canGoBack()) {
                        parentActivity.hideBottomSheetViews()
                    } else {
                        this@SubscriptionDetailsFragment.safePopBackStack()
                    }
                }
            })

        // After view recreation the loader would otherwise be hidden, because only the dialog's
        // positive action shows it.
        if (viewModel.isCancellationInFlight) {
            binding.subscriptionDetailsLoader.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent

    /**
     * ShowError and Error both end in showError; any other event type is ignored here.
     */
    private fun handleEvent(parameter: SubscriptionDetailsEvent) {
        when(parameter) {
            is SubscriptionDetailsEvent.TrafficLoaded -> trafficLoaded(parameter.trafficAmount)
            is SubscriptionDetailsEvent.PriceLoaded -> priceLoaded(parameter.googlePriceData)
            is SubscriptionDetailsEvent.KeyReady -> shareKeyOutside(parameter.key)
            is SubscriptionDetailsEvent.ShowCancelSubscriptionDialog -> showCancelSubscriptionDialog()
            is SubscriptionDetailsEvent.SubscriptionCanceled -> handleSubscriptionCanceled()
            is SubscriptionDetailsEvent.HasAvailableTariff -> handleHasAvailableTariff(parameter.hasAvailableTariff)
            is SubscriptionDetailsEvent.UpdateVisibilityActionButtons -> handleUpdateVisibilityActionButtons(parameter.visible)
            is SubscriptionDetailsEvent.ShowError -> showError(parameter.error)
            is SubscriptionDetailsEvent.Error -> showError(parameter.error)
            else -> {}
        }
    }

    private fun handleError(error: ZalvaRoError) {
        parentActivity.showErrorView(error)
    }

    /**
     * Order matters: the VPN is disconnected for this id, the result is published, and only then
     * the screen is popped.
     */
    private fun handleSubscriptionCanceled() {
        parentActivity.disconnect(subscription?.id)
        setResult()
        goBack()
    }

    private fun handleHasAvailableTariff(value: Boolean) {
        // An empty string clears any highlight left from an earlier reply.
        val description = if (value)
            requireContext().resources.getString(R.string.my_subscription_view_change_plan_highlight)
        else
            ""

        binding.subscriptionDetailsChangePlan.setDescription(description)
    }

    /**
     * The three action buttons always share one visibility.
     */
    private fun handleUpdateVisibilityActionButtons(value: Boolean) {
        binding.subscriptionDetailsChangePlan.visibility = if (value) View.VISIBLE else View.GONE
        binding.subscriptionDetailsChangePaymentType.visibility = if (value) View.VISIBLE else View.GONE
        binding.subscriptionDetailsCancelSubscription.visibility = if (value) View.VISIBLE else View.GONE
    }

    /**
     * The positive action shows the loader, sends CancelSubscription only if a subscription
     * exists, and hides the dialog; the loader stays until showError runs or the screen is left.
     * The negative action tells the view model the dialog is no longer shown.
     */
    private fun showCancelSubscriptionDialog() {
        binding.subscriptionsDetailsDialog.show(
            titleId = R.string.my_subscription_view_cancellation_confirmation,
            descriptionId = R.string.my_subscription_view_cancellation_confirmation_description,
            positiveButtonTitleId = R.string.my_subscription_view_cancellation_confirmation_confirm_cancelling,
            negativeButtonTitleId = R.string.my_subscription_view_cancellation_confirmation_keep,
            onPositiveClickAction = {
                binding.subscriptionDetailsLoader.show()
                subscription?.let {
                    viewModel.handleEvent(SubscriptionDetailsEvent.CancelSubscription(it.id))
                }
                binding.subscriptionsDetailsDialog.hide()
            },
            onNegativeClickAction = {
                viewModel.setCancelDialogShown(false)
            }
        )
    }

    /**
     * Unlimited plans take precedence over the reported amount; the traffic loader is hidden on
     * every path.
     */
    private fun trafficLoaded(amount: Int) {
        if (subscription?.isUnlimited == true) {
            binding.subscriptionDetailsTrafficLoader.gone()
            binding.subscriptionDetailsTraffic.gone()
            binding.subscriptionDetailsTrafficValueUnlimited.visible()
            return
        }

        binding.subscriptionDetailsTrafficValueUnlimited.gone()
        binding.subscriptionDetailsTraffic.visible()
        // For example, amount 0 or below shows the limit-reached text in red, while 5 formats "5"
        // into the traffic string in white.
        if (amount <= 0) {
            binding.subscriptionDetailsTraffic.setTextColor(
                resources.getColor(
                    R.color.paper_red,
                    null
                )
            )
            binding.subscriptionDetailsTraffic.text =
                resources.getString(R.string.subscription_item_traffic_value_limit_reached)
        } else {
                binding.subscriptionDetailsTraffic.setTextColor(
                    resources.getColor(
                        R.color.white,
                        null
                    )
                )
                binding.subscriptionDetailsTraffic.text =
                    requireContext().getString(
                        R.string.subscription_item_traffic_value,
                        amount
                    )
        }
        binding.subscriptionDetailsTrafficLoader.gone()
    }

    /**
     * Fills the price-dependent parts of the screen with the store's formatted price.
     */
    private fun priceLoaded(googlePriceData: GooglePriceData) {
        subscription?.let {
            // Only when the end date renders as an empty string is the next payment line rewritten
            // as price plus date, such as "<price>, <date>".
            if (it.endDate.toString().isEmpty()) {
                val text = it.nextTransactionDate.toString()

                binding.subscriptionDetailsNextPaymentValue.text =
                    googlePriceData.formattedPrice + ", " + text
            }

            val info =
                if (it.isUnlimited)
                    requireContext().resources.getString(R.string.subscription_info_unlimited_data)
                else
                    requireContext().resources.getString(
                        R.string.my_subscriptions_free_item_price,
                        it.dataLimit.toString()
                    )
            // The "{0}" placeholder in the buy title is replaced with the store price.
            binding.subscriptionDetailsCurrentPlan.bind(
                it.androidBuyTitle.replace("{0}", googlePriceData.formattedPrice),
                info
            )
        }
    }

    /**
     * Fills the screen from the parsed subscription before any event arrives, using the same
     * traffic rules as trafficLoaded.
     */
    private fun initViews() {
        subscription?.let { subscription ->
            binding.subscriptionDetailsName.text = subscription.customName

            if (subscription.isUnlimited) {
                binding.subscriptionDetailsTraffic.gone()
                binding.subscriptionDetailsTrafficValueUnlimited.visible()
                binding.subscriptionDetailsTrafficLoader.gone()
            } else {
                // When availableTraffic is null the traffic views and loader are left as they are
                // until a TrafficLoaded event arrives.
                if (subscription.availableTraffic != null) {
                    binding.subscriptionDetailsTrafficValueUnlimited.gone()
                    binding.subscriptionDetailsTraffic.visible()
                    val availableTraffic = subscription.availableTraffic!!
                    if (availableTraffic <= 0) {
                        binding.subscriptionDetailsTraffic.setTextColor(
                            resources.getColor(R.color.paper_red, null)
                        )
                        binding.subscriptionDetailsTraffic.text =
                            resources.getString(R.string.subscription_item_traffic_value_limit_reached)
                    } else {
                        binding.subscriptionDetailsTraffic.setTextColor(
                            resources.getColor(R.color.white, null)
                        )
                        binding.subscriptionDetailsTraffic.text = requireContext().getString(
                            R.string.subscription_item_traffic_value,
                            subscription.availableTraffic
                        )
                    }
                    binding.subscriptionDetailsTrafficLoader.gone()
                }
            }

            // The sum is truncated, not rounded, so 9.99 becomes "9".
            val sum = subscription.sum.toInt().toString()
            val transactionDate = subscription.nextTransactionDate.toString()
            val endDate = subscription.endDate.toString()

            // A non-empty end date means the plan runs until that date, so the "until" title
            // replaces the next-payment title.
            val title =
                if (endDate.isNotEmpty())
                    requireContext().resources.getString(R.string.subscriptions_item_until_title)
                else
                    requireContext().resources.getString(R.string.my_subscriptions_next_payment_date_title)

            binding.subscriptionDetailsNextPayment.text = title

            // Three cases: the end date when present, the bare date for Google Pay, otherwise a
            // formatted sum, currency symbol and date.
            val transactionDateValue =
                if (endDate.isNotEmpty())
                    endDate
                else if (subscription.isGooglePay)
                    transactionDate
                else
                    requireContext().resources.getString(
                        R.string.my_subscriptions_next_payment_date_value,
                        sum,
                        subscription.currencySymbol,
                        transactionDate
                    )

            binding.subscriptionDetailsNextPaymentValue.text = transactionDateValue
            // The renew-cancelled label follows the same end-date test as the title.
            binding.subscriptionItemRenewCancelled.visibility =
                if (endDate.isNotEmpty()) View.VISIBLE else View.GONE

            // Google Pay plans get their plan card from priceLoaded with the store price instead.
            if (subscription.isGooglePay.not()) {
                // A sum of exactly 0.0 shows the free label; otherwise "{0}" becomes the truncated
                // sum and symbol, such as "9 $".
                val price =
                    if (subscription.sum == 0.0)
                        requireContext().resources.getString(R.string.my_subscriptions_free_item)
                    else subscription.androidBuyTitle.replace(
                        "{0}",
                        "${subscription.sum.toInt()} ${subscription.currencySymbol}"
                    )
                val info =
                    if (subscription.isUnlimited)
                        requireContext().resources.getString(R.string.subscription_info_unlimited_data)
                    else
                        requireContext().resources.getString(
                            R.string.my_subscriptions_free_item_price,
                            subscription.dataLimit.toString()
                        )
                binding.subscriptionDetailsCurrentPlan.bind(price, info)
            }
            
            // Click listeners for the actions are set only when a subscription exists; the back
            // button listener below is always set.
            binding.subscriptionDetailsChangePlan.setThrottledClickListener {
                viewModel.handleEvent(SubscriptionDetailsEvent.ChangePlan)
                goToChangePlan()
            }
            binding.subscriptionDetailsChangePaymentType.setThrottledClickListener {
                viewModel.handleEvent(SubscriptionDetailsEvent.ChangePaymentType)
                goToChangePaymentType()
            }
            // This click does not open the dialog itself; the view model answers with
            // ShowCancelSubscriptionDialog when it should appear.
            binding.subscriptionDetailsCancelSubscription.setThrottledClickListener {
                viewModel.handleEvent(SubscriptionDetailsEvent.CancelSubscriptionClick)
            }
        }
        binding.subscriptionDetailsBackBtn.setOnClickListener {
            goBack()
        }
    }

    /**
     * Hides the loader, then offers the key as plain extra text through a system chooser.
     */
    private fun shareKeyOutside(key: String) {
        binding.subscriptionDetailsLoader.gone()

        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, key)
            type = "text/html"
        }

        val shareIntent = Intent.createChooser(
            sendIntent, requireContext().resources.getString(R.string.my_subscription_view_share_key_send)
        )
        // If the fragment is already detached, context is null and no chooser starts.
        context?.startActivity(shareIntent)
    }

    /**
     * Hides the loader in both branches. An empty message falls back to the default error text and
     * shows the action button without an action; a non-empty message is shown without the button.
     */
    private fun showError(error: String) {
        binding.subscriptionDetailsLoader.hide()
        if (error.isEmpty()) {
            binding.subscriptionDetailsNotification.show(
                requireContext().resources.getString(R.string.default_error),
                NotificationType.ERROR,
                action = null,
                needShowActionBtn = true
            )
        } else {
            binding.subscriptionDetailsNotification.show(
                error,
                NotificationType.ERROR,
                action = {  },
                needShowActionBtn = false
            )
        }
    }

    /**
     * Passes the current subscription on as JSON under the same key this screen reads.
     */
    private fun goToChangePlan() {
        subscription?.let {
            val bundle = Bundle()
            bundle.putString("SUBSCRIPTION", Gson().toJson(it))
            safeNavigate(io.zalvaro.android.app.R.id.action_subscription_to_change_plan, bundle)
        }
    }

    private fun goToChangePaymentType() {
        subscription?.let {
            val bundle = Bundle()
            bundle.putString("SUBSCRIPTION", Gson().toJson(it))
            safeNavigate(io.zalvaro.android.app.R.id.action_subscription_to_change_payment_type, bundle)
        }
    }

    private fun goBack() {
        safePopBackStack()
    }

    /**
     * Publishes the cancelled subscription as JSON under "SUBSCRIPTION_RESULT_KEY" for any
     * listener registered on "SUBSCRIPTION_REQUEST_KEY"; nothing is sent when the subscription is
     * null.
     */
    private fun setResult() {
        subscription?.let {
            setFragmentResult(
                "SUBSCRIPTION_REQUEST_KEY",
                bundleOf("SUBSCRIPTION_RESULT_KEY" to Gson().toJson(it))
            )
        }
    }
}
