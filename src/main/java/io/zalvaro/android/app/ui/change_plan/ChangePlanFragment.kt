/*
 * Lets the user switch to a different subscription plan. onCreateView reads an optional
 * JSON-encoded SubscriptionItem from the "SUBSCRIPTION" argument. onViewCreated then asks the view
 * model for the app language and, if a subscription was given, for change-plan data. Results
 * arrive as ChangePlanEvent values from viewModel.liveEvent, and handleEvent turns them into UI
 * work: filling the plan list, toggling the loader, showing errors or dialogs, and navigating.
 * User actions such as plan taps, next clicks and support requests go back to the view model as
 * events.
 */
package io.zalvaro.android.app.ui.change_plan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.google.gson.Gson

import io.zalvaro.android.app.App
import io.zalvaro.android.app.ZalvaRoActivity
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.FragmentChangePlanBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.core.R as CoreR
import io.zalvaro.android.core.data.AppLanguage
import io.zalvaro.android.core.data.ui.ChangeSubscriptionData
import io.zalvaro.android.core.data.ui.ZalvaRoInfo
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.events.ChangePlanEvent
import io.zalvaro.android.core.ui.change_plan.ChangePlanViewModel
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.safePopBackStack
import io.zalvaro.android.core.utils.visible
import io.zalvaro.android.core.utils.OuterNavigation
import io.zalvaro.android.core.views.NotificationType
import io.zalvaro.android.core.views.SubscriptionCheckableItemView

import kotlinx.coroutines.launch

class ChangePlanFragment : Fragment() {

    /**
     * Looked up on every access from the application object, which must be an App for the cast to
     * succeed.
     */
    private val component: ApplicationComponent get() = (requireActivity().applicationContext as App).appComponent

    private val viewModel: ChangePlanViewModel by viewModels { component.viewModelFactory }

    /**
     * Assigned in onCreateView, so any use before the view is inflated throws.
     */
    private lateinit var binding: FragmentChangePlanBinding

    /**
     * Null when the argument is absent; then no change data is requested and goToPaymentSuccess
     * passes a null id.
     */
    private var subscription: SubscriptionItem? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        component.inject(this)
        // Gson parses the argument string into a SubscriptionItem; a missing key leaves the field
        // null.
        subscription = arguments?.getString("SUBSCRIPTION")?.let {
            Gson().fromJson(it, SubscriptionItem::class.java)
        }
        binding = FragmentChangePlanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener's two arguments are ignored, so any restore on the dialog just shows the
        // unavailable dialog again.
        binding.changeSubscriptionDialog.setOnRestoreListener { _, _ ->
            showChangePlanUnavailableDialog()
        }

        binding.root.applySystemBarInsetsAsPadding()

        initViews()
        observeEvents()

        // The language request always goes out; the change-data request goes out only when a
        // subscription was passed.
        viewModel.handleEvent(ChangePlanEvent.LoadAppLanguage)
        subscription?.let {
            viewModel.handleEvent(ChangePlanEvent.LoadChangeSubsDataForSubscription(it))
        }
        // The view model outlives the view, so if a plan change is still running when the view is
        // recreated, the loader is shown again.
        if (viewModel.isChangeInFlight) {
            binding.changeSubscriptionLoader.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun observeEvents() {
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // restarts with each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect(::handleEvent)
        }
    }

    private fun handleEvent(event: ChangePlanEvent) {
        // Any event type not listed here, such as those the fragment itself sends, is ignored.
        when (event) {
            is ChangePlanEvent.LoadDataSuccess -> dataLoaded(event.data)
            is ChangePlanEvent.OpenSubscriptionsOffer -> goToSubscriptionsOffer()
            is ChangePlanEvent.Error -> showError(event.error)
            is ChangePlanEvent.ErrorRes -> showError(event.error)
            is ChangePlanEvent.ShowLoading -> binding.changeSubscriptionLoader.show()
            is ChangePlanEvent.HideLoading -> binding.changeSubscriptionLoader.hide()
            is ChangePlanEvent.ShowConfirmationDialog -> handleInfo(event.info)
            is ChangePlanEvent.AppLanguageReady -> initPolicyView(event.appLanguage)
            is ChangePlanEvent.ShowChangePlanUnavailableDialog -> showChangePlanUnavailableDialog()
            is ChangePlanEvent.SubscriptionSuccessfullyChanged -> goToPaymentSuccess()
            else -> {}
        }
    }

    /**
     * The loader is hidden first, then the info goes to the host activity, which must be a
     * ZalvaRoActivity.
     */
    private fun handleInfo(info: ZalvaRoInfo) {
        binding.changeSubscriptionLoader.hide()
        (requireActivity() as ZalvaRoActivity).showInfoView(info)
    }

    private fun initPolicyView(appLanguage: AppLanguage) {
        // The two callbacks open the user agreement and the privacy policy outside the app.
        binding.changeSubscriptionDescriptionPayMain.bind({ OuterNavigation.openUserAgreement(requireContext()) }, { OuterNavigation.openPrivacyPolicy(requireContext()) })
    }

    private fun showChangePlanUnavailableDialog() {
        binding.changeSubscriptionLoader.hide()
        // The lambda hides the dialog, tells the view model about the support request, then opens
        // the support channel.
        binding.changeSubscriptionDialog.show(
            CoreR.string.change_plan_unavailable_title,
            CoreR.string.change_plan_unavailable_description,
            CoreR.string.change_plan_unavailable_positive,
            CoreR.string.change_plan_unavailable_negative,
            {
                binding.changeSubscriptionDialog.hide()
                viewModel.handleEvent(ChangePlanEvent.WriteToSupport)
                OuterNavigation.writeToSupport(requireContext())
            }
        )
    }

    private fun initViews() {
        binding.changeSubscriptionBackBtn.setOnClickListener { goBack() }

        binding.changeSubscriptionChangePlan.setClickAction {
            viewModel.handleEvent(ChangePlanEvent.NextClick(requireActivity()))
        }

        // This button is only visible when there are no tariffs to choose from. Unlike the
        // change-plan button, it shows the loader before sending the same NextClick event.
        binding.changeSubscriptionSubscribe.setClickAction {
            binding.changeSubscriptionLoader.show()
            viewModel.handleEvent(ChangePlanEvent.NextClick(requireActivity()))
        }

    }

    /**
     * If currentTariff is non-null it fills the current-plan card. Then either a list of checkable
     * tariff rows is built, or the empty-state actions are shown.
     */
    private fun dataLoaded(data: ChangeSubscriptionData) {
        val currentSubscription = data.currentTariff
        if (currentSubscription != null) {
            // An unlimited plan shows the unlimited text; otherwise dataLimit is put into the
            // price string, e.g. a limit of 10 becomes "10".
            val desp =
                if (currentSubscription.isUnlimited) requireContext().resources.getString(CoreR.string.subscription_info_unlimited_data) else requireContext().resources.getString(
                    CoreR.string.my_subscriptions_free_item_price,
                    currentSubscription.dataLimit.toString()
                )
            binding.changeSubscriptionCurrentPlan.bind(currentSubscription.androidBuyTitle, desp)
        }
        val availableSubscriptions = data.availableTariffs
        if (availableSubscriptions.isNotEmpty()) {
            binding.changeSubscriptionEmptyActions.gone()
            binding.changeSubscriptionSubscribe.gone()
            binding.changeSubscriptionActions.visible()
            // Clearing first keeps repeated loads from duplicating rows and keeps each child index
            // equal to its index in availableTariffs, which the selection below relies on.
            binding.changeSubscriptionMorePlansContainer.removeAllViews()
            availableSubscriptions.forEach { subscription ->
                binding.changeSubscriptionMorePlansContainer.addView(
                    SubscriptionCheckableItemView(requireContext()).apply {
                        // On tap, every row is unchecked, then SelectSubscription and PlanClick
                        // are sent for the tapped tariff, in that order.
                        bind(subscription) { subscription ->
                            unselectAllSubsItems()
                            viewModel.handleEvent(ChangePlanEvent.SelectSubscription(subscription))
                            viewModel.handleEvent(ChangePlanEvent.PlanClick(subscription))
                        }
                    }
                )
            }
            // Restores the view model's selection if that tariff is still in the list. Example:
            // tariffs [A, B, C] with B selected gives index 1; no selection, or an id not in the
            // list, gives -1, takeIf turns that into null, and A at index 0 is used.
            val item =
                availableSubscriptions.indexOfFirst { it.id == viewModel.selectedSubscription?.id }
                    .takeIf { it >= 0 } ?: 0
            (binding.changeSubscriptionMorePlansContainer.getChildAt(item) as SubscriptionCheckableItemView).setSelectedItem(
                true,
                availableSubscriptions[item].isHighlighted
            )
            // Sends the chosen default back so the view model's selection matches the checked row.
            viewModel.handleEvent(ChangePlanEvent.SelectSubscription(availableSubscriptions[item]))
        } else {
            binding.changeSubscriptionEmptyActions.visible()
            binding.changeSubscriptionSubscribe.visible()
            binding.changeSubscriptionActions.gone()
            binding.changeSubscriptionMorePlansTitle.gone()
        }
    }

    /**
     * The cast holds because dataLoaded adds only SubscriptionCheckableItemView children.
     */
    private fun unselectAllSubsItems() {
        repeat(binding.changeSubscriptionMorePlansContainer.childCount) {
            (binding.changeSubscriptionMorePlansContainer.getChildAt(it) as SubscriptionCheckableItemView).setSelectedItem(
                false
            )
        }
    }

    private fun showError(error: Int) {
        // Resolves the resource id to text and uses the string overload.
        showError(requireContext().resources.getString(error))
    }

    private fun showError(error: String) {
        binding.changeSubscriptionLoader.hide()
        // An empty message is replaced by the default error text. In that case the action button
        // is shown with a null action; otherwise a no-op action is passed and the button is
        // hidden.
        val errorString =
            if (error.isEmpty()) requireContext().resources.getString(CoreR.string.default_error) else error
        binding.changeSubscriptionNotification.show(
            errorString,
            NotificationType.ERROR,
            action = if (error.isEmpty()) null else ({}),
            needShowActionBtn = error.isEmpty()
        )
    }

    private fun goToSubscriptionsOffer() {
        binding.changeSubscriptionLoader.hide()
        // The loader is hidden before leaving so it does not stay visible on return.
        safeNavigate(R.id.action_change_subscription_to_subscription_offer)
    }

    private fun goBack() {
        safePopBackStack()
    }

    private fun goToPaymentSuccess() {
        (requireActivity() as ZalvaRoActivity).disconnect(subscription?.id)
        binding.changeSubscriptionLoader.hide()
        safeNavigate(R.id.action_change_subscription_to_payment_success)
    }

}
