/*
 * Runs the main TV screen for the VPN: it shows and switches subscriptions, shows traffic, starts
 * and stops the tunnel, and moves a selection highlight between three views in response to
 * remote-control keys. User actions become MainEvents sent to MainViewModel or calls on the host
 * ZalvaRoActivity. Results return through three flows collected in observeEvents and are
 * dispatched by handleEvents and handleConnectionEvents to methods that update the views. The
 * isSelected flags of the connect button, subscription selector and menu together act as the focus
 * state that every key handler reads and rewrites. Two views pulse on a main-thread Handler while
 * the tunnel is shown as connected. createBinding sends ClearAllData before onViewCreated starts
 * the collectors and then sends LoadAllData.
 */
package io.zalvaro.android.television.ui.main

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.FragmentMainVpnBinding
import io.zalvaro.android.core.R as CoreR
import io.zalvaro.android.core.data.ui.AvailableTraffic
import io.zalvaro.android.core.data.ui.MainData
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.data.ui.VpnConnectionState
import io.zalvaro.android.core.data.ui.analytics.AnalyticsSwitchToAnotherSubscriptionPlace
import io.zalvaro.android.core.events.ConnectionStateEvent
import io.zalvaro.android.core.events.MainEvent
import io.zalvaro.android.core.events.SubscriptionsEvent
import io.zalvaro.android.core.ui.main.MainViewModel
import io.zalvaro.android.core.ui.main.data.MainPageApiErrorType
import io.zalvaro.android.core.ui.subscriptions.SubscriptionsViewModel
import io.zalvaro.android.core.views.NotificationType
import io.zalvaro.android.core.vpn.ZalvaRoTunnelService
import io.zalvaro.android.television.App
import io.zalvaro.android.television.BackPressHandler
import io.zalvaro.android.television.ZalvaRoActivity
import io.zalvaro.android.television.di.ApplicationComponent
import io.zalvaro.android.television.ui.base.BaseFragment
import io.zalvaro.android.television.ui.main.subscription_selector.SubscriptionSelectionBottomFragment
import kotlinx.coroutines.launch
import org.outline.TunnelConfig

class MainVpnFragment :
    BaseFragment<FragmentMainVpnBinding>(),
    BackPressHandler {

    /**
     * Looked up again on every access from the App instance; requireActivity() throws if the
     * fragment is not attached.
     */
    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent

    /**
     * Scoped to this fragment and built by the factory from the application component.
     */
    private val viewModel: MainViewModel by viewModels { component.viewModelFactory }

    /**
     * Its SubscriptionChanged events are collected in observeEvents and passed to
     * handleSubscriptionChangedFromMulti; setData pushes the subscription list into it.
     */
    private val subscriptionsViewModel: SubscriptionsViewModel by viewModels { component.viewModelFactory }

    /**
     * The running animators are kept so that the reset methods can cancel them before restoring
     * the views.
     */
    private var animationPulse: ViewPropertyAnimator? = null
    private var animationPulse2: ViewPropertyAnimator? = null

    /**
     * Created on the main looper in initAnimationPulseHandler; stopAnimationHandler clears
     * everything posted to it.
     */
    private var animationPulseHandler: Handler? = null
    /**
     * Assigned in initAnimationPulseHandler during onViewCreated, and posted only by
     * startAnimationHandler.
     */
    private lateinit var animationPulseRunnable: Runnable

    /**
     * Stays false until the first subscriptionChanged call, so only the second and later
     * subscription changes mark the activity as needing a reconnect.
     */
    private var isFirstSubscriptionChanged: Boolean = false

    /**
     * The CLEAR_ALL_DATA argument falls back to false when there are no arguments or the key is
     * absent.
     */
    override fun createBinding(inflater: LayoutInflater): FragmentMainVpnBinding {
        component.inject(this)
        viewModel.handleEvent(MainEvent.ClearAllData(arguments?.getBoolean("CLEAR_ALL_DATA", false) ?: false))
        return FragmentMainVpnBinding.inflate(inflater)
    }

    /**
     * The collectors start before LoadAllData is sent. The pulse handler is created before
     * setViewsInitState, because that call can reach startAnimationHandler, where a null handler
     * would skip the post and no pulse would start.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvents()
        initAnimationPulseHandler()
        setViewsInitState()
        initMenu()
        viewModel.handleEvent(MainEvent.LoadAllData)
        // The connection button is the element selected first; the key handlers move selection
        // from here.
        binding.mainVpnConnectionBtn.isSelected = true
    }

    /**
     * The pulse is stopped here and is not restarted by this method. If an error notification is
     * showing while the initial loading view is still up, the whole screen is loaded again instead
     * of only the traffic.
     */
    override fun onResume() {
        super.onResume()
        stopAnimationHandler()
        viewModel.handleEvent(MainEvent.LoadTraffic)
        if (binding.mainVpnNotificationView.isShowing && binding.mainVpnLoadingView.visibility == View.VISIBLE) {
            viewModel.handleEvent(MainEvent.LoadAllData)
        }
    }

    private fun isMyServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = requireActivity().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service?.className) {
                return true
            }
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        stopAnimationHandler()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Finishes the whole activity whenever this screen is visible and reports the press as
     * handled; otherwise it leaves the press to others.
     */
    override fun onBackPressed(): Boolean {
        if (isVisible) {
            requireActivity().finish()
            return true
        }
        return false
    }

    /**
     * The isAdded check keeps requireActivity() from throwing after the fragment has been
     * detached.
     */
    override fun onKeyBackClicked() {
        if (isAdded) {
            requireActivity().finish()
        }
    }

    /**
     * Like every key handler below, this ignores input while the common loader or the API error
     * view is visible. Menu selection sends MenuClick and navigates directly, the same way the
     * menu's click listener does.
     */
    override fun onKeySelectClicked() {
        if (binding.mainVpvCommonLoadingView.visibility == View.VISIBLE ||
            binding.mainVpnApiError.visibility == View.VISIBLE
        ) {
            return
        }
        when {
            binding.mainVpnConnectionBtn.isSelected -> binding.mainVpnConnectionBtn.invokeClick()
            binding.mainVpnSubscriptionSelector.isSelected -> binding.mainVpnSubscriptionSelector.invokeClick()
            binding.mainVpnMenu.isSelected -> {
                viewModel.handleEvent(MainEvent.MenuClick)
                goToMenu()
            }
        }
    }

    /**
     * Up moves only from the connect button to the subscription selector, which sits above it;
     * from any other element the key does nothing.
     */
    override fun onKeyUpClicked() {
        if (binding.mainVpvCommonLoadingView.visibility == View.VISIBLE ||
            binding.mainVpnApiError.visibility == View.VISIBLE
        ) {
            return
        }
        with(binding) {
            if (!mainVpnSubscriptionSelector.isSelected && !mainVpnMenu.isSelected) {
                if (mainVpnConnectionBtn.isSelected) {
                    unselectAllViews(mainVpnRootContainer)
                    mainVpnSubscriptionSelector.isSelected = true
                }
            }
        }
    }

    /**
     * Down returns to the connect button from either the selector or the menu; if the button is
     * already selected, nothing changes.
     */
    override fun onKeyDownClicked() {
        if (binding.mainVpvCommonLoadingView.visibility == View.VISIBLE ||
            binding.mainVpnApiError.visibility == View.VISIBLE
        ) {
            return
        }
        with(binding) {
            when {
                mainVpnConnectionBtn.isSelected -> return
                mainVpnSubscriptionSelector.isSelected || mainVpnMenu.isSelected -> {
                    unselectAllViews(mainVpnRootContainer)
                    mainVpnConnectionBtn.isSelected = true
                }
            }
        }
    }

    /**
     * Left moves from the button or the selector to the menu; when the menu is already selected,
     * nothing changes.
     */
    override fun onKeyLeftClicked() {
        if (binding.mainVpvCommonLoadingView.visibility == View.VISIBLE ||
            binding.mainVpnApiError.visibility == View.VISIBLE
        ) {
            return
        }
        with(binding) {
            if (mainVpnConnectionBtn.isSelected || mainVpnSubscriptionSelector.isSelected) {
                unselectAllViews(mainVpnRootContainer)
                mainVpnMenu.isSelected = true
            }
        }
    }

    /**
     * Right moves only from the menu to the subscription selector.
     */
    override fun onKeyRightClicked() {
        if (binding.mainVpvCommonLoadingView.visibility == View.VISIBLE ||
            binding.mainVpnApiError.visibility == View.VISIBLE
        ) {
            return
        }
        with(binding) {
            if (mainVpnMenu.isSelected) {
                unselectAllViews(mainVpnRootContainer)
                mainVpnSubscriptionSelector.isSelected = true
            }
        }
    }

    /**
     * Each post runs one pulse. The first view grows to 2x scale and fades out over 2000 ms, and
     * the second does the same over 1500 ms. Each view's end action puts it back to scale 1 and
     * alpha 1. Nothing in this runnable posts it again.
     */
    private fun initAnimationPulseHandler() {
        animationPulseHandler = Handler(Looper.getMainLooper())
        animationPulseRunnable = Runnable {
            stopAnimationHandler()
            animationPulse = binding.mainVpnAnimationPulseView.animate()
                .scaleX(2f)
                .scaleY(2f)
                .alpha(0f)
                .setDuration(2000)
                .withEndAction { resetAnimationPulseView() }
            animationPulse2 = binding.mainVpnAnimationPulseView2.animate()
                .scaleX(2f)
                .scaleY(2f)
                .alpha(0f)
                .setDuration(1500)
                .withEndAction { resetAnimationPulseView2() }
        }
    }

    /**
     * Clears any pending or running pulse and restores both views before posting a single pulse.
     */
    private fun startAnimationHandler() {
        stopAnimationHandler()
        resetAnimationPulseView()
        resetAnimationPulseView2()
        animationPulseHandler?.post(animationPulseRunnable)
    }

    /**
     * Cancels both animators, restores both views, and removes every pending callback and message
     * on the handler by passing null.
     */
    private fun stopAnimationHandler() {
        resetAnimationPulseView()
        resetAnimationPulseView2()
        animationPulseHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * The animator is cancelled first so that it cannot keep overwriting the scale and alpha
     * restored below.
     */
    private fun resetAnimationPulseView() {
        animationPulse?.cancel()
        with(binding.mainVpnAnimationPulseView) {
            scaleX = 1f
            scaleY = 1f
            alpha = 1f
        }
    }

    private fun resetAnimationPulseView2() {
        animationPulse2?.cancel()
        with(binding.mainVpnAnimationPulseView2) {
            scaleX = 1f
            scaleY = 1f
            alpha = 1f
        }
    }

    /**
     * The view model switches to the new config before the activity is asked to connect. This call
     * and the activity helpers below all cast the host to ZalvaRoActivity, which throws if the
     * host is another activity.
     */
    private fun connect(config: TunnelConfig) {
        viewModel.handleEvent(MainEvent.SwitchCurrentConfig(config))
        (requireActivity() as ZalvaRoActivity).connect()
    }

    private fun disconnect(subsId: String? = null) {
        (requireActivity() as ZalvaRoActivity).disconnect(subsId)
    }

    private fun isConnected(): Boolean {
        return (requireActivity() as ZalvaRoActivity).isConnected()
    }

    /**
     * The flag is stored on the activity and read back through needReconnect() in
     * subscriptionChanged.
     */
    private fun markNeedReconnect(need: Boolean) {
        (requireActivity() as ZalvaRoActivity).markNeedReconnect(need)
    }

    /**
     * The content stays hidden behind the loading view until setViewsReadyState runs. Only a
     * CONNECTED tunnel status shows as connected; every other status is drawn as disconnected.
     */
    private fun setViewsInitState() {
        binding.mainVpnRootContainer.visibility = View.GONE
        binding.mainVpnLoadingView.show()
        when ((requireActivity() as ZalvaRoActivity).status) {
            ZalvaRoTunnelService.TunnelStatus.CONNECTED -> updateConnectionViews(ConnectionStateEvent.Connected)
            else -> updateConnectionViews(ConnectionStateEvent.Disconnected)
        }
    }

    private fun initMenu() {
        binding.mainVpnMenu.setOnClickListener {
            viewModel.handleEvent(MainEvent.MenuClick)
            goToMenu()
        }
    }

    private fun goToMenu() {
        findNavController().navigate(R.id.action_main_to_menu)
    }

    private fun goToSubscriptionOffer() {
    }

    private fun goToSubscriptionChange(subscriptionItem: SubscriptionItem) {
        Bundle().apply {
            putString("SUBSCRIPTION", Gson().toJson(subscriptionItem))
        }
    }

    /**
     * Reverses the first step of setViewsInitState by showing the content and hiding the loading
     * view.
     */
    private fun setViewsReadyState() {
        with(binding) {
            mainVpnRootContainer.visibility = View.VISIBLE
            mainVpnLoadingView.hide()
        }
    }

    /**
     * Each flow gets its own coroutine so that a suspended collect cannot block the others. All
     * three run in the view lifecycle scope and stop when the view is destroyed.
     */
    private fun observeEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getConnectionEvent().collect { handleConnectionEvents(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getLiveEvent().collect { handleEvents(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            subscriptionsViewModel.liveEvent.collect {
                if (it is SubscriptionsEvent.SubscriptionChanged) {
                    handleSubscriptionChangedFromMulti(it.subscription)
                }
            }
        }
    }

    /**
     * Any MainEvent not listed here falls through to the empty else branch and is ignored.
     */
    private fun handleEvents(event: MainEvent) {
        when (event) {
            is MainEvent.DataLoaded -> setData(event.mainData, event.selectedSubscription, event.traffic)
            is MainEvent.DataLoadingFailure -> handleDataFailure(event.error)
            is MainEvent.DataLoadingFailureInt -> handleDataFailure(event.error)
            is MainEvent.TrafficLoaded -> handleLoadedTraffic(event.totalTraffic, event.traffic)
            is MainEvent.TrafficLoading -> handleTrafficLoading()
            is MainEvent.TrafficLoadingFailure -> handleTrafficFailure(event.error)
            is MainEvent.ConnectVpn -> connect(event.config)
            is MainEvent.OpenSubscriptionOffer -> goToSubscriptionOffer()
            is MainEvent.HideMainLoading -> setViewsReadyState()
            is MainEvent.OpenChangeSubscription -> goToSubscriptionChange(event.subscriptionItem)
            is MainEvent.ApiErrorTryToShowDisconnectVpnState -> handleApiErrorDisconnectVpn()
            is MainEvent.ApiErrorShowSupportState -> handleApiErrorShowSupport()
            is MainEvent.PrepareVpnConnectionAfterCheckInternet -> prepareVpnConnect()
            is MainEvent.NoInternet -> noInternet()
            is MainEvent.ChangePlanError -> changeSubscriptionError()
            is MainEvent.NeedAuth -> goToAuth()
            is MainEvent.OpenError -> openError()
            else -> {}
        }
    }

    private fun openError() {
        findNavController().navigate(R.id.action_main_to_error)
    }

    /**
     * Disconnects the tunnel before leaving for the email login screen.
     */
    private fun goToAuth() {
        disconnect()
        findNavController().navigate(R.id.action_main_to_login_by_email)
    }

    /**
     * A connected tunnel gets the disconnect-VPN error type; otherwise SHOW_SUPPORT_2 is used. The
     * trailing lambda disconnects and then posts LoadAllData 1000 ms later instead of running it
     * at once.
     */
    private fun handleApiErrorDisconnectVpn() {
        val type = if (isConnected()) MainPageApiErrorType.SHOW_DISCONNECT_VPN else MainPageApiErrorType.SHOW_SUPPORT_2
        binding.mainVpnApiError.show(type) {
            disconnect()
            binding.mainVpnApiError.postDelayed({
                viewModel.handleEvent(MainEvent.LoadAllData)
            }, 1000)
        }
    }

    private fun handleApiErrorShowSupport() {
        binding.mainVpnApiError.show(MainPageApiErrorType.SHOW_SUPPORT_1)
    }

    /**
     * The common loader is hidden for every event, but a Connecting event shows it again through
     * updateConnectionViews. A failure is also reported to the view model before the views are
     * redrawn.
     */
    private fun handleConnectionEvents(event: ConnectionStateEvent) {
        binding.mainVpvCommonLoadingView.hide()
        when (event) {
            ConnectionStateEvent.Connecting,
            ConnectionStateEvent.Connected,
            ConnectionStateEvent.Disconnected
            -> updateConnectionViews(event)

            ConnectionStateEvent.ConnectionFailure -> {
                viewModel.handleEvent(MainEvent.ConnectionVpnFailure)
                updateConnectionViews(event)
            }
        }
    }

    /**
     * Sends SelectAnotherSubsFromList and then follows the same subscriptionChanged path as a tab
     * switch. It also updates the selector and puts the traffic view into its loading state until
     * new traffic arrives.
     */
    fun handleSubscriptionChangedFromMulti(subscriptionItem: SubscriptionItem) {
        viewModel.handleEvent(MainEvent.SelectAnotherSubsFromList)
        subscriptionChanged(subscriptionItem)
        binding.mainVpnSubscriptionSelector.updateCurrentSubscriptionForMultiState(subscriptionItem)
        binding.mainVpnTrafficView.setLoadingState()
    }

    /**
     * When available traffic is 0, the tunnel is disconnected, and 500 ms later the button is
     * rebound as a red change-plan button whose click sends ChangeSubscriptionClick. Otherwise the
     * button is redrawn for the current connection state with needAnimation false, so the pulse is
     * left as it was. For example, total 10 and amount 3 give the normal button, and the traffic
     * view receives 10.0 and 3.0.
     */
    private fun handleLoadedTraffic(totalTraffic: Int, availableTraffic: AvailableTraffic) {
        binding.mainVpnNotificationView.hide()
        if (availableTraffic.amount == 0) {
            disconnect()
            binding.mainVpnConnectionBtn.postDelayed({
                binding.mainVpnConnectionBtn.bind(
                    CoreR.string.main_vpn_button_change_plan,
                    CoreR.color.paper_red,
                    CoreR.color.white
                ) {
                    viewModel.handleEvent(MainEvent.ChangeSubscriptionClick)
                }
            }, 500)
        } else {
            updateConnectionViews(
                if (isConnected()) ConnectionStateEvent.Connected else ConnectionStateEvent.Disconnected,
                false
            )
        }
        binding.mainVpnConnectionBtn.hideLoading()
        binding.mainVpnTrafficView.setState(totalTraffic.toDouble(), availableTraffic.amount.toDouble(), true)
    }

    /**
     * The traffic view and the button both show loading until handleLoadedTraffic or
     * handleTrafficFailure clears them.
     */
    private fun handleTrafficLoading() {
        binding.mainVpnTrafficView.setLoadingState()
        binding.mainVpnConnectionBtn.setLoading()
    }

    /**
     * Connecting only shows the common loader and returns, so the button, state view and title
     * keep their previous contents.
     */
    private fun updateConnectionViews(event: ConnectionStateEvent, needAnimation: Boolean = true) {
        if (event == ConnectionStateEvent.Connecting) {
            binding.mainVpvCommonLoadingView.show()
            return
        }
        val buttonStringId: Int
        val buttonBackground: Int
        val buttonTextColor: Int
        val stateTextId: Int

        // Each branch assigns all four vals before its last expression, a lambda, becomes the
        // button's click action.
        val onClickAction = when (event) {
            is ConnectionStateEvent.Connected -> {
                buttonStringId = CoreR.string.main_key_vpn_button_off
                buttonBackground = CoreR.color.paper_dark_gray
                buttonTextColor = CoreR.color.white
                stateTextId = CoreR.string.suscription_selector_title_active

                {
                    updateConnectionViews(ConnectionStateEvent.Connecting)
                    viewModel.handleEvent(MainEvent.DisconnectVpn)
                    disconnect()
                }
            }

            // The Connecting case is needed for an exhaustive when, but it is never reached here
            // because Connecting returns early above.
            ConnectionStateEvent.ConnectionFailure, ConnectionStateEvent.Connecting -> {
                buttonStringId = CoreR.string.key_alert_no_connection_repeat_button
                buttonBackground = CoreR.color.paper_green
                buttonTextColor = CoreR.color.paper_black_text
                stateTextId = CoreR.string.main_subscription_headline

                {
                    // Reports the retry, then follows the same internet check as a first connect.
                    viewModel.handleEvent(MainEvent.RetryConnect)
                    checkInternetConnection()
                }
            }

            is ConnectionStateEvent.Disconnected -> {
                buttonStringId = CoreR.string.main_key_vpn_button_on
                buttonBackground = CoreR.color.paper_green
                buttonTextColor = CoreR.color.paper_black_text
                stateTextId = CoreR.string.main_subscription_headline

                {
                    // handleEvents maps the replies PrepareVpnConnectionAfterCheckInternet and
                    // NoInternet to prepareVpnConnect and noInternet. Those lead either to
                    // PrepareConnectVpn and later ConnectVpn, or to an error notification.
                    checkInternetConnection()
                }
            }
        }
        binding.mainVpnConnectionBtn.bind(buttonStringId, buttonBackground, buttonTextColor, onClickAction)
        binding.mainVpnStateView.setState(
            when (event) {
                is ConnectionStateEvent.Connected -> VpnConnectionState.CONNECTED
                is ConnectionStateEvent.Disconnected -> VpnConnectionState.NOT_CONNECTED
                // A Connecting state would also show as a failure, but it is never reached because
                // of the early return.
                ConnectionStateEvent.Connecting, ConnectionStateEvent.ConnectionFailure -> VpnConnectionState.CONNECTION_FAILURE
            }
        )
        binding.mainVpnSubscriptionSelector.setTitle(stateTextId)

        // With needAnimation false the pulse state is left untouched; otherwise only Connected
        // starts the pulse and every other state stops it.
        if (needAnimation) {
            if (event == ConnectionStateEvent.Connected) {
                startAnimationHandler()
            } else {
                stopAnimationHandler()
            }
        }
    }

    /**
     * The loader stays visible until a connection event or noInternet hides it.
     */
    private fun checkInternetConnection() {
        binding.mainVpvCommonLoadingView.show()
        viewModel.handleEvent(MainEvent.CheckInternetConnection)
    }

    /**
     * The reconnect flag is cleared before disconnecting. The error notification is shown without
     * an action button.
     */
    private fun noInternet() {
        markNeedReconnect(false)
        disconnect()
        binding.mainVpvCommonLoadingView.hide()
        binding.mainVpnNotificationView.show(
            text = requireContext().resources.getString(CoreR.string.default_no_internet_error),
            type = NotificationType.ERROR,
            needShowActionBtn = false
        )
    }

    private fun changeSubscriptionError() {
        binding.mainVpnNotificationView.show(
            text = requireContext().resources.getString(CoreR.string.change_subscription_plan_error),
            type = NotificationType.ERROR,
            needShowActionBtn = false
        )
    }

    private fun prepareVpnConnect() {
        binding.mainVpvCommonLoadingView.show()
        viewModel.handleEvent(MainEvent.PrepareConnectVpn)
    }

    /**
     * With no subscriptions, only goToSubscriptionOffer runs, so the loading view set up in
     * setViewsInitState stays visible. Otherwise the list goes to the subscriptions view model and
     * the selector is bound. Traffic is drawn only when it was delivered with the data, and then
     * the content is revealed.
     */
    private fun setData(mainData: MainData, selectedSubscription: SubscriptionItem, traffic: AvailableTraffic?) {
        binding.mainVpnNotificationView.hide()
        if (mainData.subs.isEmpty()) {
            goToSubscriptionOffer()
        } else {
            subscriptionsViewModel.handleEvent(
                SubscriptionsEvent.SetSubscriptions(
                    mainData.subs
                )
            )
            setupSubscriptionsView(mainData, selectedSubscription)
            traffic?.let { setupTrafficView(mainData, selectedSubscription, it) }
            setViewsReadyState()
        }
    }

    private fun setupSubscriptionsView(mainData: MainData, selectedSubscription: SubscriptionItem) {
        // Here the list is never empty, because setData calls this only for a non-empty list.
        // INVISIBLE keeps the selector's layout space.
        binding.mainVpnSubscriptionSelector.visibility =
            if (mainData.subs.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        // A tab switch and a pick from the list are reported with different analytics places; the
        // list is opened as a bottom sheet in this fragment's child fragment manager.
        binding.mainVpnSubscriptionSelector.bind(
            mainData.subs,
            selectedSubscription,
            onSubscriptionChanged = {
                viewModel.handleEvent(MainEvent.SwitchSubscription(AnalyticsSwitchToAnotherSubscriptionPlace.TAB))
                subscriptionChanged(it)
            },
            onShowSubscriptionsList = {
                viewModel.handleEvent(MainEvent.SwitchSubscription(AnalyticsSwitchToAnotherSubscriptionPlace.LIST))
                SubscriptionSelectionBottomFragment.showSubscriptionSelectionBottomFragment(childFragmentManager)
            })
    }

    /**
     * The selected subscription's dataLimit is used as the total traffic passed to
     * handleLoadedTraffic.
     */
    private fun setupTrafficView(
        mainData: MainData,
        selectedSubscription: SubscriptionItem,
        availableTraffic: AvailableTraffic
    ) {
        if (mainData.subs.isEmpty()) {
            return
        }
        handleLoadedTraffic(selectedSubscription.dataLimit, availableTraffic)
    }

    /**
     * On the first call only the flag is set. From the second call on, the activity is marked as
     * needing a reconnect. The flag is then read back from the activity, so it can already be true
     * on the first call. When it is true, the loader is shown, and the flag travels with
     * ChangeSubscription to the view model.
     */
    private fun subscriptionChanged(subscriptionItem: SubscriptionItem) {
        if (isFirstSubscriptionChanged) {
            markNeedReconnect(true)
        } else {
            isFirstSubscriptionChanged = true
        }
        val needReconnect = (requireActivity() as ZalvaRoActivity).needReconnect()
        if (needReconnect) {
            updateConnectionViews(ConnectionStateEvent.Connecting)
        }
        viewModel.handleEvent(MainEvent.ChangeSubscription(subscriptionItem, needReconnect))
    }

    /**
     * Only clears the loading states; the error text is not shown.
     */
    private fun handleTrafficFailure(error: String) {
        binding.mainVpnConnectionBtn.hideLoading()
        binding.mainVpnTrafficView.hideLoadingState()
    }

    /**
     * Resolves the string resource id and continues with the text overload.
     */
    private fun handleDataFailure(error: Int) {
        val resourceError = requireContext().resources.getString(error)
        handleDataFailure(resourceError)
    }

    private fun handleDataFailure(error: String) {
        binding.mainVpnConnectionBtn.hideLoading()
        showError(error)
    }

    /**
     * An empty error shows the default error text with no action. A non-empty error is shown as
     * given, with an action that sends ReloadData followed by LoadAllData.
     */
    private fun showError(error: String) {
        val message = error.ifEmpty {
            requireContext().resources.getString(CoreR.string.default_error)
        }
        val action = if (error.isNotEmpty()) {
            {
                viewModel.handleEvent(MainEvent.ReloadData)
                viewModel.handleEvent(MainEvent.LoadAllData)
            }
        } else {
            null
        }
        binding.mainVpnNotificationView.show(
            text = message,
            type = NotificationType.ERROR,
            hideOffset = Long.MAX_VALUE,
            action = action,
            needShowActionBtn = false
        )
    }
}
