/*
 * A TV screen for switching subscription plans that is driven by remote-control keys. It reads the
 * current subscription from a JSON argument, asks the view model to load the change data, and then
 * draws one checkable view per available plan. There is no separate focus field: the current focus
 * is held in the selected flags of the back button, the subscribe button, the plan views and the
 * two-item pay description, and each key handler reads and moves those flags. The fragment
 * collects view-model events for as long as its view lives, and it hides loaders and navigates
 * when an outcome arrives. The argument is parsed in createBinding, which runs before
 * onViewCreated sends the load request that uses its id.
 */
package io.zalvaro.android.television.ui.change_plan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.StringRes
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.google.gson.Gson

import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.FragmentChangePlanBinding
import io.zalvaro.android.core.R as CoreR
import io.zalvaro.android.core.data.ui.ChangeSubscriptionData
import io.zalvaro.android.core.data.ui.QRCodeType
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.events.ChangePlanEvent
import io.zalvaro.android.core.ui.change_plan.ChangePlanViewModel
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.getDp
import io.zalvaro.android.core.utils.visible
import io.zalvaro.android.core.views.NotificationType
import io.zalvaro.android.core.views.SubscriptionCheckableItemView
import io.zalvaro.android.television.App
import io.zalvaro.android.television.ZalvaRoActivity
import io.zalvaro.android.television.di.ApplicationComponent
import io.zalvaro.android.television.ui.base.BaseFragment

import kotlinx.coroutines.launch

class ChangePlanFragment : BaseFragment<FragmentChangePlanBinding>() {

    /**
     * Created lazily through the injected factory, so it is first touched in onViewCreated, after
     * the fragment is attached to its activity.
     */
    private val viewModel: ChangePlanViewModel by viewModels { component.viewModelFactory }
    /**
     * Stays null when the "SUBSCRIPTION" argument is missing. The load request then gets an empty
     * id, and goToPaymentSuccess passes null to disconnect.
     */
    private var subscription: SubscriptionItem? = null

    /**
     * Looked up again on every access through the activity's application context, which must be an
     * App.
     */
    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent

    override fun createBinding(inflater: LayoutInflater): FragmentChangePlanBinding {
        // Injection runs here, before the binding exists, so everything is injected before
        // onViewCreated uses it.
        component.inject(this)
        arguments?.getString("SUBSCRIPTION")?.let {
            subscription = Gson().fromJson(it, SubscriptionItem::class.java)
        }
        return FragmentChangePlanBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeEvents()
        // The collector is launched before this request is sent, and the request carries the id
        // parsed in createBinding.
        viewModel.handleEvent(ChangePlanEvent.LoadChangeSubsData(subscription?.id.orEmpty()))
        // The back button holds focus at first. dataLoaded clears it when plans arrive, and keeps
        // it when there are none.
        binding.changeSubscriptionBackBtn.isSelected = true
        // The first callback opens the user agreement QR screen and the second opens the privacy
        // policy.
        binding.changeSubscriptionDescriptionPayMain.bind({
            goToAgreement()
        }, {
            goToPolicy()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Select checks targets in a fixed order: an open dialog, then the back button, then a
     * blocking loader, then the pay description item, then the subscribe button, and last the
     * selected plan.
     */
    override fun onKeySelectClicked() {
        if (binding.changeSubscriptionDialog.isVisible) {
            binding.changeSubscriptionDialog.onSelectClick()
        } else if (binding.changeSubscriptionBackBtn.isSelected) {
            goBack()
        } else if (binding.changeSubscriptionMainLoader.isVisible ||
            binding.changeSubscriptionLoader.isShowing) return
        else {
            if (binding.changeSubscriptionDescriptionPayMain.isSelectedView()) {
                binding.changeSubscriptionDescriptionPayMain.onSelectClick()
                return
            }
            if (binding.changeSubscriptionSubscribe.isSelected) {
                binding.changeSubscriptionLoader.show()
                viewModel.handleEvent(ChangePlanEvent.NextClick(requireActivity()))
                return
            }
            // Only the first selected plan is acted on. Its click is replayed and NextClick is
            // sent with the loader shown, then the loop returns.
            binding.changeSubscriptionMorePlansContainer.children.toMutableList().filterIsInstance<SubscriptionCheckableItemView>().forEach {
                if (it.isSelectedItem) {
                    it.invokeClick()
                    binding.changeSubscriptionLoader.show()
                    viewModel.handleEvent(ChangePlanEvent.NextClick(requireActivity()))
                    return
                }
            }
        }
    }

    /**
     * Down walks the focus chain: back goes to the first plan (or to subscribe when there are no
     * plans), each plan goes to the next, and the last plan or subscribe goes to the first pay
     * description item and then to the second.
     */
    override fun onKeyDownClicked() {
        if (binding.changeSubscriptionLoader.isShowing || binding.changeSubscriptionMainLoader.isVisible || binding.changeSubscriptionDialog.isVisible) return
        val plans = binding.changeSubscriptionMorePlansContainer.children.toMutableList().filterIsInstance<SubscriptionCheckableItemView>()
        if (binding.changeSubscriptionBackBtn.isSelected) {
            binding.changeSubscriptionBackBtn.isSelected = false
            if (plans.isEmpty()) {
                binding.changeSubscriptionSubscribe.isSelected = true
            } else {
                plans.firstOrNull()?.invokeClick()
            }
        } else if (binding.changeSubscriptionSubscribe.isSelected) {
            binding.changeSubscriptionSubscribe.isSelected = false
            binding.changeSubscriptionDescriptionPayMain.setFirstSelected()
        } else if (plans.lastOrNull()?.isSelectedItem == true) {
            unselectAllSubsItems()
            binding.changeSubscriptionDescriptionPayMain.setFirstSelected()
        } else if (binding.changeSubscriptionDescriptionPayMain.isFirstItemSelected()) {
            binding.changeSubscriptionDescriptionPayMain.setSecondSelected()
        } else {
            // With three plans and the second selected, i=1 and plans[2] is clicked. If nothing is
            // selected, Down does nothing.
            plans.forEachIndexed { i, plan ->
                if (plan.isSelectedItem) {
                    plans[i+1].invokeClick()
                    return
                }
            }
        }
    }

    /**
     * Up reverses Down: the second pay item goes to the first, the first goes to the last plan (or
     * to subscribe), each plan goes to the one before it, and the first plan or subscribe goes
     * back to the back button. On the back button, Up stops.
     */
    override fun onKeyUpClicked() {
        if (binding.changeSubscriptionLoader.isShowing || binding.changeSubscriptionMainLoader.isVisible || binding.changeSubscriptionDialog.isVisible) return
        val plans = binding.changeSubscriptionMorePlansContainer.children.toMutableList().filterIsInstance<SubscriptionCheckableItemView>()
        if (binding.changeSubscriptionBackBtn.isSelected) {
            return
        } else if (binding.changeSubscriptionDescriptionPayMain.isSecondItemSelected()) {
            binding.changeSubscriptionDescriptionPayMain.setFirstSelected()
        } else if (binding.changeSubscriptionDescriptionPayMain.isFirstItemSelected()) {
            binding.changeSubscriptionDescriptionPayMain.unselectAll()
            if (plans.isNotEmpty()) {
                plans.last().invokeClick()
                return
            }
            binding.changeSubscriptionSubscribe.isSelected = true
        } else if (binding.changeSubscriptionSubscribe.isSelected) {
            binding.changeSubscriptionSubscribe.isSelected = false
            binding.changeSubscriptionBackBtn.isSelected = true
        } else {
            plans.forEachIndexed { i, it ->
                if (it.isSelectedItem) {
                    // The first plan has no plan above it, so all plans are cleared and the focus
                    // returns to the back button.
                    if (i == 0) {
                        unselectAllSubsItems()
                        binding.changeSubscriptionBackBtn.isSelected = true
                    } else {
                        plans[i - 1].invokeClick()
                    }
                    return
                }
            }
        }
    }

    /**
     * Left sends the focus to the back button from any plan or from subscribe, clearing those
     * selections. Within the pay description, it first steps from the second item to the first.
     */
    override fun onKeyLeftClicked() {
        if (binding.changeSubscriptionMainLoader.isVisible || binding.changeSubscriptionLoader.isShowing) return
        if (binding.changeSubscriptionDialog.isVisible) {
            binding.changeSubscriptionDialog.onLeftClick()
        } else if (binding.changeSubscriptionDescriptionPayMain.isSecondItemSelected()) {
            binding.changeSubscriptionDescriptionPayMain.setFirstSelected()
        } else if (binding.changeSubscriptionDescriptionPayMain.isFirstItemSelected()) {
            binding.changeSubscriptionDescriptionPayMain.unselectAll()
            binding.changeSubscriptionBackBtn.isSelected = true
        } else {
            binding.changeSubscriptionBackBtn.isSelected = true
            binding.changeSubscriptionSubscribe.isSelected = false
            unselectAllSubsItems()
        }
    }

    /**
     * Right only moves within the pay description or off the back button. When a plan or subscribe
     * is selected, it changes nothing.
     */
    override fun onKeyRightClicked() {
        if (binding.changeSubscriptionMainLoader.isVisible ||
            binding.changeSubscriptionLoader.isShowing) return
        if (binding.changeSubscriptionDialog.isVisible) {
            binding.changeSubscriptionDialog.onRightClick()
        } else if (binding.changeSubscriptionDescriptionPayMain.isFirstItemSelected()) {
            binding.changeSubscriptionDescriptionPayMain.setSecondSelected()
        } else if (binding.changeSubscriptionDescriptionPayMain.isSecondItemSelected()) {
            return
        } else if (binding.changeSubscriptionBackBtn.isSelected) {
            binding.changeSubscriptionBackBtn.isSelected = false
            // The plan list is built only in this branch, because it is needed only when leaving
            // the back button.
            val plans = binding.changeSubscriptionMorePlansContainer.children.toMutableList().filterIsInstance<SubscriptionCheckableItemView>()
            if (plans.isEmpty()) {
                binding.changeSubscriptionSubscribe.isSelected = true
                return
            }
            plans.firstOrNull()?.invokeClick()
        }
    }

    override fun onKeyBackClicked() {
        goBack()
    }

    private fun observeEvents() {
        // Collection is bound to the view lifecycle scope, so it is cancelled when the view is
        // destroyed and started again with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect { handleEvent(it) }
        }
    }

    private fun handleEvent(event: ChangePlanEvent) {
        // Events not listed here, including the ones this fragment sends itself, are ignored.
        when (event) {
            is ChangePlanEvent.LoadDataSuccess -> dataLoaded(event.data)
            is ChangePlanEvent.OpenSubscriptionsOffer -> goToSubscriptionsOffer()
            is ChangePlanEvent.SubscriptionSuccessfullyChanged -> goToPaymentSuccess()
            is ChangePlanEvent.Error -> showError(event.error)
            is ChangePlanEvent.ErrorRes -> showError(event.error)
            is ChangePlanEvent.HideLoading -> binding.changeSubscriptionLoader.hide()
            is ChangePlanEvent.ShowChangePlanUnavailableDialog -> showChangePlanUnavailableDialog()
            else -> Unit
        }
    }

    private fun showChangePlanUnavailableDialog() {
        // The loader started by NextClick is hidden before the dialog appears.
        binding.changeSubscriptionLoader.hide()
        // Only a positive action is given. It closes the dialog, reports WriteToSupport, clears
        // the back selection and opens the support QR screen.
        binding.changeSubscriptionDialog.show(
            titleId = CoreR.string.change_plan_unavailable_title,
            descriptionId = CoreR.string.change_plan_unavailable_description,
            positiveButtonTitleId = CoreR.string.change_plan_unavailable_positive,
            negativeButtonTitleId = CoreR.string.change_plan_unavailable_negative,
            onPositiveClickAction = {
                binding.changeSubscriptionDialog.hide()
                viewModel.handleEvent(ChangePlanEvent.WriteToSupport)
                binding.changeSubscriptionBackBtn.isSelected = false
                goToSupport()
            },
            needSelectButtons = true,
        )
    }

    private fun initViews() {
        // The touch and click paths mirror the key handlers: back pops the screen, and subscribe
        // shows the loader and sends NextClick.
        binding.changeSubscriptionBackBtn.setOnClickListener {
            goBack()
        }
        binding.changeSubscriptionSubscribe.setOnClickListener {
            binding.changeSubscriptionLoader.show()
            viewModel.handleEvent(ChangePlanEvent.NextClick(requireActivity()))
        }
    }

    private fun dataLoaded(data: ChangeSubscriptionData) {
        // A buy title that still contains the "{0}" placeholder is replaced by the plain buy
        // title.
        data.currentTariff?.apply {
            // A title still holding the "{0}" placeholder is not shown; the plain buy title is used instead
            binding.changeSubscriptionCurrentPlan.bind(
                if (androidBuyTitle.contains("{0}")) buyTitle else androidBuyTitle,
                buySubTitle,
            )
        }
        // With plans, the empty-state actions and the subscribe button are hidden and the plan
        // views take the focus. With no plans, subscribe is the action and the back button keeps
        // the focus.
        data.availableTariffs.apply {
            if (isNotEmpty()) {
                with(binding) {
                    changeSubscriptionEmptyActions.gone()
                    changeSubscriptionSubscribe.gone()
                }

                this.forEach {
                    val checkableItem = SubscriptionCheckableItemView(requireContext())
                    // Tapping a plan clears every selection, then reports the plan as selected and
                    // clicked.
                    checkableItem.bind(it, true) { item ->
                        unselectAllSubsItems()
                        viewModel.handleEvent(ChangePlanEvent.SelectSubscription(item))
                        viewModel.handleEvent(ChangePlanEvent.PlanClick(item))
                    }
                    binding.changeSubscriptionMorePlansContainer.addView(checkableItem)
                    (checkableItem.layoutParams as LinearLayout.LayoutParams).apply {
                        width = getDp(300)
                        checkableItem.layoutParams = this
                    }
                }

                (binding.changeSubscriptionMorePlansContainer.getChildAt(0) as SubscriptionCheckableItemView).setSelectedItem(true)
                // Child 0 and this[0] refer to the same plan, because the views were added in list
                // order. The view model is told about this default choice.
                binding.changeSubscriptionBackBtn.isSelected = false
                viewModel.handleEvent(ChangePlanEvent.SelectSubscription(this[0]))
            } else {
                binding.changeSubscriptionEmptyActions.visible()
                binding.changeSubscriptionDescription.gone()
                binding.changeSubscriptionSubscribe.visible()
                binding.changeSubscriptionDescriptionPayMain.visible()
                binding.changeSubscriptionMorePlansTitle.visible()
            }
        }
    }

    /**
     * Every child is cast, so the container must hold nothing but SubscriptionCheckableItemView
     * instances.
     */
    private fun unselectAllSubsItems() {
        for (i in 0 until binding.changeSubscriptionMorePlansContainer.childCount) {
            (binding.changeSubscriptionMorePlansContainer.getChildAt(i) as SubscriptionCheckableItemView).setSelectedItem(false)
        }
    }

    private fun showError(@StringRes error: Int) {
        // The string resource is resolved here and passed to the String overload, so both error
        // events are shown the same way.
        showError(requireContext().resources.getString(error))
    }

    /**
     * An empty message shows the default error text with no action. Any other message shows its
     * own text with an empty action, and the action button stays hidden in both cases.
     */
    private fun showError(error: String) {
        binding.changeSubscriptionLoader.hide()
        binding.changeSubscriptionNotification.show(
            text = error.ifEmpty { requireContext().resources.getString(CoreR.string.default_error) },
            type = NotificationType.ERROR,
            action = if (error.isEmpty()) null else { -> },
            needShowActionBtn = false,
        )
    }

    /**
     * The loader is hidden before navigating so it does not stay shown on the screen being left.
     */
    private fun goToSubscriptionsOffer() {
        binding.changeSubscriptionLoader.hide()
        findNavController().navigate(R.id.action_change_subscription_to_subscription_offer)
    }

    /**
     * The activity is told to disconnect the previous subscription id, which is null without the
     * argument, before the success screen opens.
     */
    private fun goToPaymentSuccess() {
        (requireActivity() as ZalvaRoActivity).disconnect(subscription?.id)
        binding.changeSubscriptionLoader.hide()
        findNavController().navigate(R.id.action_change_subscription_to_payment_success)
    }

    private fun goToAgreement() {
        val fragmentArgs = Bundle()
        // The agreement, policy and support screens all use the same QR destination, which tells
        // them apart by the QRCodeType stored as JSON under "QR_CODE_TYPE".
        fragmentArgs.putString("QR_CODE_TYPE", Gson().toJson(QRCodeType.USER_AGREEMENT))
        findNavController().navigate(R.id.action_change_subscription_to_qr, fragmentArgs)
    }

    private fun goToPolicy() {
        val fragmentArgs = Bundle()
        fragmentArgs.putString("QR_CODE_TYPE", Gson().toJson(QRCodeType.PRIVACY_POLICY))
        findNavController().navigate(R.id.action_change_subscription_to_qr, fragmentArgs)
    }

    private fun goToSupport() {
        val fragmentArgs = Bundle()
        fragmentArgs.putString("QR_CODE_TYPE", Gson().toJson(QRCodeType.SUPPORT))
        findNavController().navigate(R.id.action_change_subscription_to_qr, fragmentArgs)
    }

    private fun goBack() {
        // Back from this screen simply pops it from the navigation stack.
        findNavController().popBackStack()
    }
}
