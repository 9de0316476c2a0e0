/*
 * Presents a TV screen where the user picks a server for a subscription passed in as JSON and then
 * starts its purchase, driven by remote-control keys. Arguments are parsed in createBinding,
 * onViewCreated wires the views and event collection, then asks SelectServerViewModel to load
 * servers, and the ServersLoaded event builds a row of ServerCheckableItemView children. Focus is
 * kept as shared selection state in three places: selectServerClose.isSelected,
 * selectServerPay.isSelected and each item's isSelectedItem, while isMarkedItem records the chosen
 * server. Each key handler ignores input while the loading view is visible, forwards to
 * selectServerDialog when it is shown, and otherwise moves that selection. View model events then
 * drive errors, the plan-unavailable dialog and navigation to support or payment success.
 */
package io.zalvaro.android.television.ui.select_server

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import io.zalvaro.android.app.databinding.FragmentSelectServerBinding
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.PaperServer
import io.zalvaro.android.core.data.ui.QRCodeType
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.events.SelectServerEvent
import io.zalvaro.android.core.ui.select_server.SelectServerViewModel
import io.zalvaro.android.core.utils.getDp
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.visible
import io.zalvaro.android.core.views.NotificationType
import io.zalvaro.android.core.views.ServerCheckableItemView
import io.zalvaro.android.television.App
import io.zalvaro.android.television.di.ApplicationComponent
import io.zalvaro.android.television.ui.base.BaseFragment
import kotlinx.coroutines.launch

class SelectServerFragment : BaseFragment<FragmentSelectServerBinding>() {

    /**
     * The factory comes from the application-wide component, while viewModels() scopes the
     * instance to this fragment.
     */
    private val viewModel: SelectServerViewModel by viewModels { component.viewModelFactory }
    /**
     * Parsed from the ARG_SUBSCRIPTION JSON; when null, no plan title, pay title or pay click
     * listener is set, and payment success navigation is skipped.
     */
    private var subscription: SubscriptionItem? = null
    /**
     * Forwarded to the view model as SetOldSubscriptionId only when the argument is present.
     */
    private var oldSubscriptionId: String? = null

    override fun createBinding(inflater: LayoutInflater): FragmentSelectServerBinding {
        // Arguments are read here so subscription and oldSubscriptionId are already filled when
        // initViews and onViewCreated use them.
        inject()
        val subsJson = arguments?.getString(ARG_SUBSCRIPTION)
        if (subsJson != null) {
            subscription = Gson().fromJson(subsJson, SubscriptionItem::class.java)
        }
        oldSubscriptionId = arguments?.getString(ARG_OLD_SUBSCRIPTION_ID)
        return FragmentSelectServerBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        observeEvents()

        // These stay hidden until setData receives a non-empty list, so the pay button can't get
        // focus before any server exists.
        binding.selectServerPay.gone()
        binding.selectServerDescription.gone()
        binding.selectServerDescriptionPay.gone()
        binding.selectServerServersContainer.gone()

        // Subscription and old id are sent ahead of LoadServers, so loading is the last event this
        // method issues.
        subscription?.let {
            viewModel.handleEvent(SelectServerEvent.SetSubscription(it))
        }
        oldSubscriptionId?.let { viewModel.handleEvent(SelectServerEvent.SetOldSubscriptionId(it)) }

        // Initial focus sits on the close button; setData clears it once servers are shown.
        binding.selectServerClose.isSelected = true

        viewModel.handleEvent(SelectServerEvent.LoadServers)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Select acts on whatever holds focus: the dialog, the close button, the pay button or a
     * server item. From a focused item it marks that item as the chosen server, unmarks all others
     * and activates the pay button; on the pay button it resends the marked server to the view
     * model, then shows loading and starts the purchase.
     */
    override fun onKeySelectClicked() {
        // Keys are dropped while the loading view covers the screen, here and in every direction
        // handler.
        if (binding.selectServerCommonLoadingView.isVisible) return
        if (binding.selectServerDialog.isVisible) {
            binding.selectServerDialog.onSelectClick()
        } else {
            when {
                binding.selectServerClose.isSelected -> goBack()
                binding.selectServerPay.isVisible -> {
                    if (binding.selectServerPay.isSelected) {
                        val markedItem = binding.selectServerServersContainer.children
                            .filterIsInstance<ServerCheckableItemView>().toList()
                        for (i in markedItem.indices) {
                            if (markedItem[i].isMarkedItem) {
                                // If the marked item has no serverData the whole handler returns,
                                // so no purchase starts.
                                viewModel.handleEvent(
                                    SelectServerEvent.SelectServer(
                                        markedItem[i].serverData ?: return
                                    )
                                )
                                viewModel.handleEvent(SelectServerEvent.ServerClick)
                                break
                            }
                        }
                        // Pay only gains focus through onKeyDownClicked when an item is marked, so
                        // the loop above finds one before the purchase starts.
                        binding.selectServerCommonLoadingView.show()
                        viewModel.handleEvent(SelectServerEvent.StartPurchase(requireActivity()))
                    } else {
                        val selectItem = binding.selectServerServersContainer.children
                            .filterIsInstance<ServerCheckableItemView>().toList()
                        // Marking follows focus: with focus on the second of two items, the second
                        // is marked and the first unmarked, which also replaces any earlier
                        // choice.
                        for (i in selectItem.indices) {
                            if (selectItem[i].isSelectedItem) {
                                selectItem[i].markItem()
                                binding.selectServerPay.setButtonActiveForTv()
                            } else selectItem[i].unmarkItem()
                        }
                    }
                }
            }
        }
    }

    /**
     * Down moves close, then the first item, then the pay button; it acts only when the server row
     * is shown and no dialog is open.
     */
    override fun onKeyDownClicked() {
        if (binding.selectServerCommonLoadingView.isVisible) return
        if (binding.selectServerPay.isVisible && !binding.selectServerDialog.isVisible) {
            if (binding.selectServerClose.isSelected) {
                binding.selectServerClose.isSelected = false
                // invokeClick on the first item is used to give it focus once close loses it.
                binding.selectServerServersContainer.children
                    .filterIsInstance<ServerCheckableItemView>().firstOrNull()?.invokeClick()
            } else {
                // The pay button is the bottom of the screen, so Down from it does nothing.
                if (binding.selectServerPay.isSelected) return
                val selectItem = binding.selectServerServersContainer.children
                    .filterIsInstance<ServerCheckableItemView>().toList()
                // Focus moves down to the pay button only once a server has been marked
                val hasSelected = selectItem.firstOrNull { it.isMarkedItem } != null
                for (i in selectItem.indices) {
                    if (selectItem[i].isSelectedItem && hasSelected) {
                        selectItem[i].setSelectedItem(false)
                        binding.selectServerPay.isSelected = true
                        break
                    }
                }
            }
        }
    }

    /**
     * Up reverses Down: pay button to the first server item (not the marked one), and a focused
     * item to the close button; nothing happens with close already focused.
     */
    override fun onKeyUpClicked() {
        if (binding.selectServerCommonLoadingView.isVisible) return
        if (binding.selectServerPay.isVisible && !binding.selectServerDialog.isVisible) {
            if (binding.selectServerClose.isSelected) return
            if (binding.selectServerPay.isSelected) {
                binding.selectServerPay.isSelected = false
                binding.selectServerServersContainer.children
                    .filterIsInstance<ServerCheckableItemView>().firstOrNull()?.invokeClick()
            } else {
                val selectItem = binding.selectServerServersContainer.children
                    .filterIsInstance<ServerCheckableItemView>().toList()
                for (i in selectItem.indices) {
                    if (selectItem[i].isSelectedItem) {
                        selectItem[i].setSelectedItem(false)
                        binding.selectServerClose.isSelected = true
                        break
                    }
                }
            }
        }
    }

    /**
     * Right steps focus to the next item in the row, or passes the key to the dialog. With focus
     * on index 0 of two items, index 1 is clicked and index 0 cleared; on the last index the
     * handler returns unchanged.
     */
    override fun onKeyRightClicked() {
        if (binding.selectServerCommonLoadingView.isVisible) return
        if (binding.selectServerPay.isVisible) {
            if (binding.selectServerDialog.isVisible) {
                binding.selectServerDialog.onRightClick()
            } else {
                if (binding.selectServerClose.isSelected) return
                if (binding.selectServerPay.isSelected) return

                // Any exception while walking the items is caught and discarded by runCatching;
                // since it is inline, the return inside still leaves the whole function.
                runCatching {
                    val selectItem = binding.selectServerServersContainer.children
                        .filterIsInstance<ServerCheckableItemView>().toList()
                    for (i in selectItem.indices) {
                        if (selectItem[i].isSelectedItem) {
                            if (i + 1 == selectItem.size) return

                            selectItem[i + 1].invokeClick()
                            // Clearing the current item after the click keeps it from staying
                            // focused next to the new one.
                            selectItem[i].setSelectedItem(false)
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Left moves only when the focused item is at index 1: the first item is clicked and index 1
     * cleared. At index 0, or any index above 1, the loop just breaks and focus stays.
     */
    override fun onKeyLeftClicked() {
        if (binding.selectServerCommonLoadingView.isVisible) return
        if (binding.selectServerPay.isVisible) {
            if (binding.selectServerDialog.isVisible) {
                binding.selectServerDialog.onLeftClick()
            } else {
                if (binding.selectServerClose.isSelected) return
                if (binding.selectServerPay.isSelected) return

                runCatching {
                    val selectItem = binding.selectServerServersContainer.children
                        .filterIsInstance<ServerCheckableItemView>().toList()
                    for (i in selectItem.indices) {
                        if (selectItem[i].isSelectedItem) {
                            if (i - 1 == 0) {
                                selectItem.first().invokeClick()
                                selectItem[i].setSelectedItem(false)
                            }
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Back leaves the screen the same way as the close button.
     */
    override fun onKeyBackClicked() {
        goBack()
    }

    private fun inject() = component.inject(this)

    /**
     * Reached through the App instance, so the application context must be that App class.
     */
    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent

    private fun observeEvents() {
        // Collection is tied to the view lifecycle, so it stops with the view and starts again
        // when a new view calls observeEvents.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect {
                handleEvent(it)
            }
        }
    }

    private fun handleEvent(event: SelectServerEvent) {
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
                // An empty message makes showError fall back to the default error text with no
                // action.
                showError("")
            }
            is SelectServerEvent.ErrorRes -> {
                showError(event.error)
            }
            is SelectServerEvent.SubscriptionPaymentSuccess -> goToPaymentSuccess()
            is SelectServerEvent.ShowChangePlanUnavailableDialog -> {
                showChangePlanUnavailableDialog()
            }
            else -> {}
        }
    }

    /**
     * Loading is hidden first so the key handlers stop ignoring input and the dialog can receive
     * keys. The positive button reports WriteToSupport and then opens the support QR screen.
     */
    private fun showChangePlanUnavailableDialog() {
        binding.selectServerCommonLoadingView.hide()
        binding.selectServerDialog.show(
            titleId = R.string.change_plan_unavailable_title,
            descriptionId = R.string.change_plan_unavailable_description,
            positiveButtonTitleId = R.string.change_plan_unavailable_positive,
            negativeButtonTitleId = R.string.change_plan_unavailable_negative,
            onPositiveClickAction = {
                binding.selectServerDialog.hide()
                viewModel.handleEvent(SelectServerEvent.WriteToSupport)
                goToSupport()
            },
            needSelectButtons = true
        )
    }

    private fun hideLoading() {
        binding.selectServerCommonLoadingView.hide()
    }

    /**
     * The click listeners serve click input; the Select key reaches the same StartPurchase and
     * goBack through onKeySelectClicked. With no price data the pay title is formatted with an
     * empty price.
     */
    private fun initViews() {
        binding.selectServerClose.setOnClickListener {
            goBack()
        }
        subscription?.let {
            binding.selectServerCurrentPlan.bind(it.androidBuyTitle, it.buySubTitle)
            binding.selectServerPay.setButtonTitle(
                requireContext().resources.getString(
                    R.string.new_subscription_pay_button,
                    it.googlePriceData?.formattedPrice ?: ""
                )
            )

            binding.selectServerPay.setOnClickListener {
                binding.selectServerCommonLoadingView.show()
                viewModel.handleEvent(SelectServerEvent.StartPurchase(requireActivity()))
            }
        }
    }

    /**
     * Builds one equal-weight item per server; the first gets an 8dp end margin and every other a
     * start margin, so two items sit 16dp apart.
     */
    private fun setData(servers: ArrayList<PaperServer>) {
        if (servers.isNotEmpty()) {
            binding.selectServerServersContainer.visible()
            var server: ServerCheckableItemView
            for (i in servers.indices) {
                server = ServerCheckableItemView(requireContext())
                // Clicking an item clears focus on every item, then sends its server as selected
                // and reports ServerClick.
                server.bind(servers[i], true) {
                    unselectAllSubsItems()
                    viewModel.handleEvent(SelectServerEvent.SelectServer(it))
                    viewModel.handleEvent(SelectServerEvent.ServerClick)
                }
                // layoutParams is read after addView because the LinearLayout assigns its own
                // LayoutParams on adding, which makes the cast valid.
                binding.selectServerServersContainer.addView(server)

                val params = server.layoutParams as LinearLayout.LayoutParams
                params.weight = 1f
                if (i == 0) {
                    params.marginEnd = 8.getDp()
                } else {
                    params.marginStart = 8.getDp()
                }
                server.layoutParams = params
            }

            (binding.selectServerServersContainer.getChildAt(0) as ServerCheckableItemView).setSelectedItem(
                true)
            // The first item is given focus and its server sent as selected, but it is not marked,
            // so Pay still needs a Select on an item first.
            viewModel.handleEvent(SelectServerEvent.SelectServer(servers[0]))

            // Focus now sits in the row, so the close button gives up its selection.
            binding.selectServerClose.isSelected = false

            binding.selectServerPay.visible()
            binding.selectServerDescription.visible()
            binding.selectServerDescriptionPay.visible()
            binding.selectServerServersContainer.visible()
        } else {
            // An empty list shows the empty-subscriptions error and leaves the row, pay button and
            // descriptions hidden.
            showError(
                requireContext().resources.getString(R.string.subscription_offer_error_empty_subs)
            )
        }
    }

    /**
     * Casts every child, so the container must hold only ServerCheckableItemView children.
     */
    private fun unselectAllSubsItems() {
        for (i in 0 until binding.selectServerServersContainer.childCount) {
            (binding.selectServerServersContainer.getChildAt(i) as ServerCheckableItemView).setSelectedItem(
                false)
        }
    }

    private fun showError(error: Int) {
        showError(requireContext().resources.getString(error))
    }

    /**
     * Hides loading so keys work again, then shows an error notification. An empty error uses the
     * default text and a null action, a non-empty one passes an empty action, and the action
     * button is hidden either way.
     */
    private fun showError(error: String) {
        binding.selectServerCommonLoadingView.hide()
        val errorMessage = error.ifEmpty {
            requireContext().resources.getString(R.string.default_error)
        }
        val showWriteToUs: (() -> Unit)? = if (error.isEmpty()) null else ({})
        binding.selectServerNotificationView.show(
            text = errorMessage,
            type = NotificationType.ERROR,
            action = showWriteToUs,
            needShowActionBtn = false
        )
    }

    /**
     * QRCodeType is passed as JSON under QR_CODE_TYPE for the QR screen to read.
     */
    private fun goToSupport() {
        val bundle = bundleOf(
            "QR_CODE_TYPE" to Gson().toJson(QRCodeType.SUPPORT)
        )
        findNavController().navigate(io.zalvaro.android.app.R.id.action_selectServer_to_qr, bundle)
    }

    /**
     * Does nothing without a subscription; otherwise opens payment success with IS_BUY set to
     * true.
     */
    private fun goToPaymentSuccess() {
        if (subscription != null) {
            val bundle = bundleOf(
                "IS_BUY" to true
            )
            findNavController().navigate(
                io.zalvaro.android.app.R.id.action_selectServer_to_paymentSuccess,
                bundle
            )
        }
    }

    private fun goBack() {
        findNavController().popBackStack()
    }

    companion object {
        /**
         * The subscription value must be JSON that Gson can read into a SubscriptionItem.
         */
        private const val ARG_SUBSCRIPTION = "SUBSCRIPTION"
        private const val ARG_OLD_SUBSCRIPTION_ID = "OLD_SUBSCRIPTION_ID"
    }
}
