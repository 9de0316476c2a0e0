/*
 * Runs the main VPN screen: it collects connection-state events and main events from
 * MainViewModel, plus subscription events from SubscriptionsViewModel, and turns them into view
 * updates and navigation. onCreateView sends Init and ClearAllData. onViewCreated registers result
 * listeners and main-looper handlers, starts the collectors, sets the initial state from the host
 * activity's tunnel status, and then asks for LoadAllData. The DataLoaded reply fills the views
 * through setData. Starting and stopping the tunnel is left to the hosting ZalvaRoActivity: the
 * fragment asks the view model to switch config and then reacts to CurrentConfigSwitched.
 * Handlers, pulse animators, the coachmark manager and the banner flag are fragment fields that
 * are shared across these callbacks and torn down in onDestroyView.
 */
package io.zalvaro.android.app.ui.main

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.TransitionSet
import com.google.gson.Gson
import io.zalvaro.android.app.App
import io.zalvaro.android.app.ZalvaRoActivity
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.FragmentMainVpn2Binding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.app.ui.main.subscription_selection.SubscriptionSelectionBottomFragment
import io.zalvaro.android.app.ui.views.no_purchase_bottom_sheet.NoPurchaseBottomSheetDialogFragment
import io.zalvaro.android.core.R as CoreR
import io.zalvaro.android.core.data.ui.AvailableTraffic
import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.data.ui.InfoType
import io.zalvaro.android.core.data.ui.MainData
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.data.ui.ZalvaRoInfo
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.data.ui.VpnConnectionState
import io.zalvaro.android.core.events.BannerEvent
import io.zalvaro.android.core.events.ConnectionStateEvent
import io.zalvaro.android.core.events.MainEvent
import io.zalvaro.android.core.events.SubscriptionsEvent
import io.zalvaro.android.core.ui.main.MainViewModel
import io.zalvaro.android.core.ui.main.data.MainPageApiErrorType
import io.zalvaro.android.core.ui.subscriptions.SubscriptionsViewModel
import io.zalvaro.android.core.utils.CoachmarkManager
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.createPaperBackgroundGradient
import io.zalvaro.android.core.utils.dp
import io.zalvaro.android.core.utils.invisible
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.safePopBackStack
import io.zalvaro.android.core.utils.visible
import io.zalvaro.android.core.views.BubbleTooltipView
import io.zalvaro.android.core.views.CoachmarkOverlayView
import io.zalvaro.android.core.views.NotificationType
import io.zalvaro.android.core.vpn.ZalvaRoTunnelService
import kotlinx.coroutines.launch
import org.outline.TunnelConfig
import timber.log.Timber

/**
 * Every view is reached through binding, so each method that touches views assumes onCreateView
 * has already assigned it.
 */
class MainVpnFragment : Fragment() {

    /**
     * Both view models are scoped to this fragment and built lazily by the application component's
     * factory. Because component goes through requireActivity, the first access has to happen
     * while the fragment is attached.
     */
    private val viewModel: MainViewModel by viewModels {
        component.viewModelFactory
    }

    private val subscriptionsViewModel: SubscriptionsViewModel by viewModels {
        component.viewModelFactory
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException
     * because it is lateinit.
     */
    private lateinit var binding: FragmentMainVpn2Binding

    /**
     * Created in onViewCreated; onDestroyView removes all its pending callbacks and nulls it.
     */
    private var handler: Handler? = null

    /**
     * Set by setupBannersView when there is at least one banner. The loading show and hide methods
     * toggle the banner only when this is true, so a banner set to GONE for an empty list is never
     * made visible.
     */
    private var isNeedBannerShow: Boolean = false
    /**
     * Created on demand by initCoachmarkManager and finished in onDestroyView.
     */
    private var coach: CoachmarkManager? = null

    /**
     * The animators are kept so resetAnimationPulseView and resetAnimationPulseView2 can cancel an
     * animation that is still running before they restore scale and alpha.
     */
    private var animationPulseHandler: Handler? = null
    private var animationPulse: ViewPropertyAnimator? = null
    private var animationPulse2: ViewPropertyAnimator? = null

    /**
     * Carries the delayed re-request of the server location state (DURATION_5S);
     * clearServerLocationStateAnimation drops it.
     */
    private var stateServerLocationHandler: Handler? = null

    /**
     * This is 0 for the first setViewsInitState on this instance and LOGO_LOADING_DELAY
     * afterwards. For example, the first view creation passes 0 to the loading view's show, and a
     * recreated view on the same instance passes 500.
     */
    private var logoLoadingDelay = 0L

    /**
     * Plays one pulse per post. Both rings grow from scale 1 to 2 while fading to alpha 0, the
     * first over 2000 ms and the second over 1500 ms. Each end action puts its ring back to scale
     * 1 and alpha 1. Nothing reposts the runnable, so another pulse needs another
     * startAnimationHandler call.
     */
    private val animationPulseRunnable = Runnable {
        stopAnimationHandler()
        animationPulse = binding.mainVpnAnimationPulseView
            .animate()
            .scaleX(2F)
            .scaleY(2F)
            .alpha(0F)
            .setDuration(2000)
            .withEndAction { resetAnimationPulseView() }
        animationPulse2 = binding.mainVpnAnimationPulseView2
            .animate()
            .scaleX(2F)
            .scaleY(2F)
            .alpha(0F)
            .setDuration(1500)
            .withEndAction { resetAnimationPulseView2() }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The shared-element enter transition animates bounds and transform together over 300 ms.
        sharedElementEnterTransition = TransitionSet().apply {
            addTransition(ChangeBounds())
            addTransition(ChangeTransform())
            duration = 300
        }
        // The transition stays on hold until setViewsInitState posts startPostponedEnterTransition
        // through the loading view.
        postponeEnterTransition()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Injection runs before the view model is first touched at the Init event below.
        component.inject(this)
        binding = FragmentMainVpn2Binding.inflate(inflater, container, false)
        // The flag is used once: it is written back as false in the arguments, so a later view
        // creation for the same arguments sends ClearAllData(false).
        val clearAllData = arguments?.getBoolean("CLEAR_ALL_DATA") ?: false
        if (clearAllData) {
            arguments?.putBoolean("CLEAR_ALL_DATA", false)
        }
        // Init is sent before ClearAllData, and both are sent before any collector exists;
        // onViewCreated starts the collectors.
        viewModel.handleEvent(MainEvent.Init(false))
        viewModel.handleEvent(MainEvent.ClearAllData(clearAllData))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.background = createPaperBackgroundGradient()

        binding.root.applySystemBarInsetsAsPadding()

        // The change-server-location screen returns a boolean under
        // CHANGE_SERVER_LOCATION_RESULT_KEY. A missing value reads as false, and the value is
        // forwarded unchanged to the view model.
        setFragmentResultListener("CHANGE_SERVER_LOCATION_REQUEST_KEY") { key, bundle ->
            val isAllowedShow =
                bundle.getBoolean("CHANGE_SERVER_LOCATION_RESULT_KEY", false)
            Timber.e("QWER RESULT $isAllowedShow")
            viewModel.handleEvent(MainEvent.SetServerLocationResult(isAllowedShow))
        }

        // Confirming the no-purchase sheet opens the subscription offer; cancelling it sends
        // NoPurchaseLogout.
        NoPurchaseBottomSheetDialogFragment.setResultListener(
            this,
            onOk = { goToSubscriptionOffer() },
            onCancel = { viewModel.handleEvent(MainEvent.NoPurchaseLogout) }
        )

        // Both handlers are created per view and released in onDestroyView.
        handler = Handler(Looper.getMainLooper())
        stateServerLocationHandler = Handler(Looper.getMainLooper())
        // The collectors are launched before setViewsInitState and LoadAllData, so DataLoaded and
        // connection events that are emitted after this point reach handleEvents and
        // handleConnectionEvents.
        observeEvents()
        initAnimationPulseHandler()
        setViewsInitState()
        initMenu()

        viewModel.handleEvent(MainEvent.LoadAllData)

        // The callback is tied to viewLifecycleOwner, so it goes away with the view. When the
        // activity's canGoBack is true, back only closes the activity's bottom-sheet views;
        // otherwise it pops this screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (parentActivity.canGoBack()) {
                    parentActivity.hideBottomSheetViews()
                } else {
                    safePopBackStack()
                }
            }
        })
    }

    /**
     * The cast throws ClassCastException if the fragment is hosted by any other activity.
     */
    private val parentActivity get() = requireActivity() as ZalvaRoActivity

    /**
     * Each resume clears the pulse and reloads traffic. The traffic result updates the button
     * without animation, so the pulse comes back only with a later Connected update that animates.
     */
    override fun onResume() {
        super.onResume()
        stopAnimationHandler()
        viewModel.handleEvent(MainEvent.LoadTraffic)
    }

    private fun isMyServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = requireActivity().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.getRunningServices(Int.MAX_VALUE)
            .any { serviceClass.name == it.service.className }
    }

    override fun onPause() {
        super.onPause()
        stopAnimationHandler()
    }

    /**
     * Pending server-location callbacks and the selector animation are cleared before the handler
     * reference is dropped, and the general handler is emptied. The coachmark manager is finished
     * before super tears the view down.
     */
    override fun onDestroyView() {
        clearServerLocationStateAnimation()
        stateServerLocationHandler = null
        handler?.apply {
            removeCallbacksAndMessages(null)
            handler = null
        }
        coach?.finish()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * This resolves the DI component through the application context on each access; it requires
     * the application to be App.
     */
    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent

    private fun initAnimationPulseHandler() {
        animationPulseHandler = Handler(Looper.getMainLooper())
    }

    /**
     * stopAnimationHandler cancels running animators and drops any queued runnable. The runnable
     * is then posted, so the pulse starts on a later main-loop turn from scale 1 and alpha 1.
     */
    private fun startAnimationHandler() {
        stopAnimationHandler()
        resetAnimationPulseView()
        resetAnimationPulseView2()
        animationPulseHandler?.post(animationPulseRunnable)
    }

    /**
     * This does not null the animators; it cancels them through the reset methods and restores the
     * rings.
     */
    private fun stopAnimationHandler() {
        resetAnimationPulseView()
        resetAnimationPulseView2()
        animationPulseHandler?.removeCallbacksAndMessages(null)
    }

    private fun resetAnimationPulseView() {
        animationPulse?.cancel()
        binding.mainVpnAnimationPulseView.apply {
            scaleX = 1F
            scaleY = 1F
            alpha = 1F
        }
    }

    private fun resetAnimationPulseView2() {
        animationPulse2?.cancel()
        binding.mainVpnAnimationPulseView2.apply {
            scaleX = 1F
            scaleY = 1F
            alpha = 1F
        }
    }

    /**
     * The tunnel is not started here. The view model switches the config and answers with
     * CurrentConfigSwitched, and handleEvents then calls the activity's connect or
     * reconnectIfNeeded.
     */
    private fun connect(config: TunnelConfig) {
        viewModel.handleEvent(MainEvent.SwitchCurrentConfig(config))
    }

    private fun disconnect(subsId: String? = null) {
        parentActivity.disconnect(subsId)
    }

    private fun isConnected() = parentActivity.isConnected()

    private fun markNeedReconnect(needReconnect: Boolean) {
        parentActivity.markNeedReconnect(needReconnect)
    }

    /**
     * The content stays invisible at alpha 0 until setViewsReadyState fades it in.
     */
    private fun setViewsInitState() {
        binding.mainVpnRootContainer.visibility = View.INVISIBLE
        binding.mainVpnRootContainer.alpha = 0F

        binding.mainVpnLoadingView.show(logoLoadingDelay)
        logoLoadingDelay = LOGO_LOADING_DELAY

        // Posting to the loading view delays the postponed enter transition until after the
        // loading view has been shown.
        binding.mainVpnLoadingView.post {
            startPostponedEnterTransition()
        }

        // Only TunnelStatus.CONNECTED maps to the connected buttons and the pulse; every other
        // status starts out disconnected.
        when (parentActivity.getStatus()) {
            ZalvaRoTunnelService.TunnelStatus.CONNECTED -> {
                updateConnectionViews(ConnectionStateEvent.Connected)
            }

            else -> {
                updateConnectionViews(ConnectionStateEvent.Disconnected)
            }
        }
    }

    private fun initMenu() {
        // The click is reported to the view model before navigating.
        binding.mainVpnMenu.setOnClickListener {
            viewModel.handleEvent(MainEvent.MenuClick)
            goToMenu()
        }
    }

    private fun goToMenu() {
        safeNavigate(R.id.action_main_to_menu)
    }

    /**
     * This calls the NavController directly, which throws IllegalArgumentException if the current
     * destination has no such action.
     */
    private fun goToTunneling() {
        findNavController()
            .navigate(R.id.action_main_to_tunneling)
    }

    private fun goToSubscriptionOffer() {
        safeNavigate(R.id.action_main_to_subscription_offer)
    }

    private fun showNoPurchaseNotification() {
        binding.mainVpnLoadingView.hide()
        NoPurchaseBottomSheetDialogFragment.show(childFragmentManager)
    }

    /**
     * The order matters: the second action starts from the welcome-trial destination that the
     * first navigation opens.
     */
    private fun goToLoginByEmail() {
        disconnect()
        safeNavigate(R.id.action_main_to_welcome_trial)
        safeNavigate(R.id.action_welcome_trial_unlimited_to_loginByEmail)
    }

    private fun goToAuth() {
        disconnect()
        safeNavigate(R.id.action_main_to_welcome_trial)
    }

    private fun handleUserNotFoundLogout() {
        disconnect()
        safeNavigate(R.id.action_main_to_welcome_trial)
    }

    private fun goToStart() {
        safeNavigate(R.id.action_main_to_start)
    }

    /**
     * The subscription goes to the next screen as Gson JSON under the "SUBSCRIPTION" key, so the
     * receiving screen has to parse it with a matching type.
     */
    private fun goToChangeServerLocation(subscriptionItem: SubscriptionItem) {
        val bundle = Bundle()
        bundle.putString(
            "SUBSCRIPTION",
            Gson().toJson(subscriptionItem)
        )
        safeNavigate(R.id.action_main_to_change_server_location, bundle)
    }

    private fun openError() {
        safeNavigate(R.id.action_main_to_error)
    }

    private fun goToSubscriptionChange(subscriptionItem: SubscriptionItem) {
        val bundle = bundleOf().apply {
            putString("SUBSCRIPTION", Gson().toJson(subscriptionItem))
        }
        safeNavigate(
            R.id.action_main_to_change_plan,
            args = bundle
        )
    }

    /**
     * The content fades from alpha 0 to 1 over 300 ms while the logo loading view is hidden.
     */
    private fun setViewsReadyState() {
        binding.mainVpnRootContainer.apply {
            visibility = View.VISIBLE
            animate()
                .alpha(1F)
                .setDuration(300)
                .start()
        }

        binding.mainVpnLoadingView.hide()
    }

    private fun observeEvents() {
        // All three collectors run in the view lifecycle scope, so they are cancelled when the
        // view is destroyed and started again on the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getConnectionEvent().collect { event ->
                handleConnectionEvents(event)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getLiveEvent().collect { event ->
                handleEvents(event)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            subscriptionsViewModel.liveEvent.collect { event ->
                when (event) {
                    is SubscriptionsEvent.MultiItemClick -> {
                        // The item is selected straight away.
                        subscriptionsViewModel.handleEvent(SubscriptionsEvent.SubscriptionChanged(event.item))
                        // The order is: the list selection is reported, then subscriptionChanged
                        // decides on reconnecting, and the traffic view shows loading until
                        // TrafficLoaded arrives.
                        viewModel.handleEvent(MainEvent.SelectAnotherSubsFromList)
                        subscriptionChanged(event.item)
                        binding.mainVpnTrafficView.setLoadingState()
                    }

                    is SubscriptionsEvent.SubscriptionChanged -> handleSubscriptionChangedFromMulti(event.subscription)

                    else -> {}
                }
            }
        }
    }

    /**
     * Each MainEvent is routed to one handler. Events not listed here fall into the empty else
     * branch and are ignored.
     */
    private fun handleEvents(event: MainEvent) {
        when (event) {
            is MainEvent.DataLoaded -> {
                setData(
                    mainData = event.mainData,
                    selectedSubscription = event.selectedSubscription,
                    traffic = event.traffic,
                    isAvailableChangeServer = event.isAvailableChangeServerLocation
                )
            }

            is MainEvent.ConnectVpn -> {
                connect(event.config)
            }

            is MainEvent.OpenSubscriptionOffer -> {
                goToSubscriptionOffer()
            }

            is MainEvent.HideMainLoading -> {
                binding.mainVpnLoadingView.hide()
            }

            is MainEvent.ShowNoPurchaseNotification -> {
                showNoPurchaseNotification()
            }

            is MainEvent.OpenLoginByEmail -> {
                goToLoginByEmail()
            }
            
            is MainEvent.OpenChangeSubscription -> {
                goToSubscriptionChange(event.subscriptionItem)
            }

            is MainEvent.DataLoadingFailure -> {
                handleDataFailure(event.error)
            }

            is MainEvent.DataLoadingFailureInt -> {
                // DataLoadingFailure carries text and DataLoadingFailureInt carries a string
                // resource; both end in the text overload of handleDataFailure.
                handleDataFailure(event.error)
            }

            is MainEvent.TrafficLoaded -> {
                handleLoadedTraffic(event.totalTraffic, event.traffic, event.isUnlimited)
            }

            is MainEvent.TrafficLoading -> {
                handleTrafficLoading()
            }

            is MainEvent.TrafficLoadingFailure -> {
                handleTrafficFailure(event.error)
            }

            is MainEvent.ChangePlanError -> {
                changeSubscriptionError()
            }

            is MainEvent.ApiErrorTryToShowDisconnectVpnState -> {
                handleApiErrorDisconnectVpn()
            }

            is MainEvent.ApiErrorShowSupportState -> {
                handleApiErrorShowSupport()
            }

            is MainEvent.NoInternet -> {
                noInternet()
            }

            is MainEvent.PrepareVpnConnectionAfterCheckInternet -> {
                prepareVpnConnect()
            }

            is MainEvent.NeedAuth -> {
                goToAuth()
            }

            is MainEvent.UserNotFoundLogout -> {
                handleUserNotFoundLogout()
            }

            is MainEvent.GoToStart -> {
                goToStart()
            }

            is MainEvent.OpenError -> {
                openError()
            }

            is MainEvent.OpenChangeServerLocation -> {
                goToChangeServerLocation(event.subscription)
            }

            is MainEvent.DisconnectVpnForError -> {
                handleDisconnectVpn()
            }

            is MainEvent.HideCommonConnectLoading -> {
                hideCommonConnectLoading()
            }

            is MainEvent.Error -> {
                handleError(event.error)
            }

            is MainEvent.ServerLocationViewStateReady -> {
                handleServerLocationViewStateReady(
                    event.visibility,
                    event.stateTitle,
                    event.titleColor,
                    event.needScaleAnimation,
                    event.needHideAfterDelay,
                    event.height
                )
            }

            is MainEvent.ShowOnboardingChangeServerLocation -> {
                handleShowOnboardingChangeServerLocation(event.subsCount)
            }

            is MainEvent.ShowOnboardingTunneling -> {
                handleShowOnboardingTunneling()
            }

            is MainEvent.ShowNoAllowingAppsForVpnAlert -> {
                showNoAllowingAppsForVpnAlert()
            }

            is MainEvent.CurrentConfigSwitched -> {
                // needReconnect comes from the flag that subscriptionChanged sent with
                // ChangeSubscription. When it is true the activity reconnects on the switched
                // config; otherwise it makes a fresh connect.
                val needReconnect = event.needReconnect
                if (needReconnect) {
                    parentActivity.reconnectIfNeeded()
                } else {
                    parentActivity.connect()
                }
            }

            else -> {}
        }
    }

    /**
     * The info view's action opens the tunneling screen, where apps can be allowed for the VPN.
     */
    private fun showNoAllowingAppsForVpnAlert() {
        handleInfo(
            info = ZalvaRoInfo(
                infoType = InfoType.NO_ALLOWED_VPN_APPS_MAIN,
                action = { goToTunneling() }
            )
        )
    }

    /**
     * The logo loader is hidden first, so the info view is not shown over a loading screen.
     */
    private fun handleInfo(info: ZalvaRoInfo) {
        binding.mainVpnLoadingView.hide()
        parentActivity.showInfoView(info = info)
    }

    /**
     * There are three cases. A visible state with a non-empty title and needHideAfterDelay shows
     * the text for 5000 ms and then asks the view model again with
     * RequestServerLocationViewState(true). A visible state with a title but no delay sets it as
     * inactive info that stays. Any other case clears both the info and the text.
     */
    private fun handleServerLocationViewStateReady(
        visibility: Int,
        title: String?,
        titleColor: Int,
        needScaleAnimation: Boolean,
        needHideAfterDelay: Boolean,
        height: Int,
    ) {
        if (visibility == View.VISIBLE && !title.isNullOrEmpty()) {
            if (needHideAfterDelay) {
                binding.mainVpnServerSelector.showStateText(title, titleColor, DURATION_5S)
                // The follow-up request goes through stateServerLocationHandler, so
                // clearServerLocationStateAnimation cancels it if the view goes away within the 5
                // s.
                stateServerLocationHandler?.postDelayed({
                    viewModel.handleEvent(MainEvent.RequestServerLocationViewState(true))
                }, DURATION_5S)
            } else {
                binding.mainVpnServerSelector.setInactiveStateInfo(title, titleColor)
            }
        } else {
            binding.mainVpnServerSelector.setInactiveStateInfo(null)
            binding.mainVpnServerSelector.hideStateText()
        }
    }

    private fun handleError(error: ZalvaRoError) {
        parentActivity.showErrorView(error = error)
    }

    private fun handleDisconnectVpn() {
        disconnect()
    }

    /**
     * The error panel variant depends on the tunnel: when connected it offers to disconnect the
     * VPN (SHOW_DISCONNECT_VPN); when not connected it shows SHOW_SUPPORT_2.
     */
    private fun handleApiErrorDisconnectVpn() {
        val type = if (isConnected()) {
            MainPageApiErrorType.SHOW_DISCONNECT_VPN
        } else {
            MainPageApiErrorType.SHOW_SUPPORT_2
        }
        binding.mainVpnApiError.show(
            mainPageApiErrorType = type,
            disableVpn = {
                disconnect()
                binding.mainVpnApiError.postDelayed({
                    viewModel.handleEvent(MainEvent.LoadAllData)
                }, 1000)
            }
        )
    }

    private fun handleApiErrorShowSupport() {
        binding.mainVpnApiError.show(MainPageApiErrorType.SHOW_SUPPORT_1)
    }

    /**
     * The common loader is hidden for every event, including Connecting, whose
     * updateConnectionViews call shows it again.
     */
    private fun handleConnectionEvents(event: ConnectionStateEvent) {
        hideCommonConnectLoading()

        val vpnActivity = parentActivity

        // A disconnect clears the activity's INTERNET_NOT_AVAILABLE_WITH_VPN error, but only when
        // that error is the one showing.
        if (event == ConnectionStateEvent.Disconnected
            && vpnActivity.isErrorShowing(ErrorType.INTERNET_NOT_AVAILABLE_WITH_VPN)
        ) {
            parentActivity.hideErrorView()
        }

        when (event) {
            ConnectionStateEvent.Connected -> {
                updateConnectionViews(event)
            }
            ConnectionStateEvent.Disconnected -> {
                updateConnectionViews(event)
            }
            ConnectionStateEvent.ConnectionFailure -> {
                // The view model hears about the failure before the buttons switch to the retry
                // state.
                viewModel.handleEvent(MainEvent.ConnectionVpnFailure)
                updateConnectionViews(event)
            }
            ConnectionStateEvent.Connecting -> {
                updateConnectionViews(event)
            }
        }
    }

    /**
     * Handles SubscriptionChanged from the subscriptions view model. Unlike the MultiItemClick
     * path, it also rebinds the server selector, enabling location change only when
     * availableTransfersCount is above 0. For example, 0 transfers binds the selector as
     * unavailable and 3 binds it as available.
     */
    private fun handleSubscriptionChangedFromMulti(subscriptionItem: SubscriptionItem) {
        viewModel.handleEvent(MainEvent.SelectAnotherSubsFromList)
        subscriptionChanged(subscriptionItem)
        setupServerLocationView(subscriptionItem, subscriptionItem.availableTransfersCount > 0)
        binding.mainVpnTrafficView.setLoadingState()
    }

    private fun handleLoadedTraffic(
        totalTraffic: Int,
        availableTraffic: AvailableTraffic,
        isUnlimited: Boolean,
    ) {
        binding.mainVpnNotificationView.hide()
        // When no traffic is left, the VPN is disconnected and the button becomes a red
        // change-plan button after 500 ms. A Disconnected event handled within that time rebinds
        // the connect button, and this later bind replaces it.
        if (availableTraffic.amount == 0) {
            disconnect()
            binding.mainVpnConnectionBtn.postDelayed({
                binding.mainVpnConnectionBtn.bind(
                    titleId = CoreR.string.main_vpn_button_change_plan,
                    backgroundColor = CoreR.color.paper_red,
                    titleColor = CoreR.color.white
                ) {
                    // NotTrafficTrigger is sent before ChangeSubscriptionClick, so the view model
                    // knows why the change was requested.
                    viewModel.handleEvent(MainEvent.ChangeSubscriptionNotTrafficTrigger)
                    viewModel.handleEvent(MainEvent.ChangeSubscriptionClick)
                }
            }, 500)
        } else {
            val state = if (isConnected()) {
                ConnectionStateEvent.Connected
            } else {
                ConnectionStateEvent.Disconnected
            }

            // With traffic left, the button reflects the activity's current connection, and
            // passing false leaves the pulse as it is.
            updateConnectionViews(state, false)
        }

        binding.mainVpnConnectionBtn.hideLoading()
        // For example, totalTraffic 10 with amount 4 passes 10.0 and 4.0 to the traffic view.
        binding.mainVpnTrafficView
            .setState(totalTraffic.toDouble(), availableTraffic.amount.toDouble())
    }

    private fun handleTrafficLoading() {
        binding.mainVpnTrafficView.setLoadingState()
        binding.mainVpnConnectionBtn.setLoading()
    }

    /**
     * Connecting only shows the common loader and returns, so the button keeps its previous
     * binding until a settled state arrives. The other states pick a ButtonConfig, bind the
     * button, set the state view and the title line, and start or stop the pulse when
     * makeAnimation is true.
     */
    private fun updateConnectionViews(event: ConnectionStateEvent, makeAnimation: Boolean = true) {
        if (event == ConnectionStateEvent.Connecting) {
            showCommonConnectLoading()
            return
        }

        // Destructuring is positional. The second component, buttonTextColor, is what bind
        // receives as backgroundColor.
        val (buttonTextId, color, textColor, titleId, onClickText) = when (event) {
            ConnectionStateEvent.Connected -> {
                ButtonConfig(
                    buttonTextId = CoreR.string.main_key_vpn_button_off,
                    buttonTextColor = CoreR.color.paper_dark_gray,
                    textColor = CoreR.color.white,
                    titleId = CoreR.string.suscription_selector_title_active,
                    onClickText = {
                        updateConnectionViews(ConnectionStateEvent.Connecting)
                        viewModel.handleEvent(MainEvent.DisconnectVpn)
                        disconnect()
                    }
                )
            }

            ConnectionStateEvent.Disconnected -> {
                ButtonConfig(
                    buttonTextId = CoreR.string.main_key_vpn_button_on,
                    buttonTextColor = CoreR.color.paper_green,
                    textColor = CoreR.color.paper_black_text,
                    titleId = CoreR.string.main_subscription_headline,
                    onClickText = { checkInternetConnection() }
                )
            }

            // Connecting is listed only to keep the when exhaustive; the early return above keeps
            // it from arriving here.
            ConnectionStateEvent.ConnectionFailure,
            ConnectionStateEvent.Connecting -> {
                ButtonConfig(
                    buttonTextId = CoreR.string.key_alert_no_connection_repeat_button,
                    buttonTextColor = CoreR.color.paper_green,
                    textColor = CoreR.color.paper_black_text,
                    titleId = CoreR.string.main_subscription_headline,
                    onClickText = {
                        viewModel.handleEvent(MainEvent.RetryConnect)
                        checkInternetConnection()
                    }
                )
            }
        }

        binding.mainVpnConnectionBtn.bind(
            titleId = buttonTextId,
            backgroundColor = color,
            titleColor = textColor,
            onClick = onClickText
        )

        val state = when (event) {
            ConnectionStateEvent.Connected -> VpnConnectionState.CONNECTED
            ConnectionStateEvent.Disconnected -> VpnConnectionState.NOT_CONNECTED
            ConnectionStateEvent.ConnectionFailure,
            ConnectionStateEvent.Connecting -> VpnConnectionState.CONNECTION_FAILURE
        }

        binding.mainVpnStateView.setState(state)

        // The title line joins the state headline with the selected subscription's customName,
        // read from the view model at the time of the call.
        binding.mainVpnConnectToSubsState.text =
            "${resources.getString(titleId)} ${viewModel.getSelectedSubscription()?.customName}"

        if (makeAnimation) {
            if (event == ConnectionStateEvent.Connected) {
                startAnimationHandler()
            } else {
                stopAnimationHandler()
            }
        }
    }

    private fun showCommonConnectLoading() {
        binding.mainVpvCommonLoadingView.show()
        // The banner is made INVISIBLE rather than GONE, so the layout does not shift while the
        // loader covers it.
        if (isNeedBannerShow) {
            binding.mainVpnBannerView.invisible()
        }
        binding.mainVpnStateView.showLoading()
    }

    private fun hideCommonConnectLoading() {
        binding.mainVpvCommonLoadingView.hide()
        if (isNeedBannerShow) {
            binding.mainVpnBannerView.visible()
        }
        binding.mainVpnStateView.hideLoading()
    }

    /**
     * The loader appears immediately, and the view model decides the next step after checking
     * connectivity.
     */
    private fun checkInternetConnection() {
        showCommonConnectLoading()
        viewModel.handleEvent(MainEvent.CheckInternetConnection)
    }

    /**
     * The reconnect flag is cleared before disconnecting, so the activity does not attempt a
     * reconnect after this forced disconnect.
     */
    private fun noInternet() {
        markNeedReconnect(false)
        disconnect()
        hideCommonConnectLoading()
        handleError(
            error = ZalvaRoError(
                errorType = ErrorType.NO_INTERNET_CONNECTION_WITH_OK_ACTION,
                action = {

                },
            )
        )
    }

    private fun checkIfFragmentAdded() {
        binding.root.post {
            if (isAdded) {
                checkServiceConnectivity()
            } else {
                handler?.postDelayed({ checkIfFragmentAdded() }, 100)
            }
        }
    }

    private fun checkServiceConnectivity() {
        if (parentActivity.isServiceConnected()) {
            openInternetError(parentActivity.isConnected())
        } else {
            handler?.postDelayed({ checkServiceConnectivity() }, 100)
        }
    }

    private fun openInternetError(isVpnConnected: Boolean) {
        viewModel.handleEvent(MainEvent.InternetNotAvailableAfterCheckVpn(isVpnConnected))
    }

    /**
     * A failed plan change shows an error notification with no action button.
     */
    private fun changeSubscriptionError() {
        val errorMessage = requireContext()
            .resources
            .getString(CoreR.string.change_subscription_plan_error)
        binding.mainVpnNotificationView
            .show(errorMessage, NotificationType.ERROR, needShowActionBtn = false)
    }

    /**
     * Reached after a successful internet check; the loader stays up until a connection event
     * hides it.
     */
    private fun prepareVpnConnect() {
        showCommonConnectLoading()
        viewModel.handleEvent(MainEvent.PrepareConnectVpn)
    }

    /**
     * With no subscriptions, the offer screen opens and the content stays invisible, because
     * setViewsReadyState is skipped. Otherwise the list goes to the subscriptions view model, each
     * section is configured, and the content fades in. In both cases the server location state and
     * the onboarding check are requested afterwards.
     */
    private fun setData(
        mainData: MainData,
        selectedSubscription: SubscriptionItem?,
        traffic: AvailableTraffic?,
        isAvailableChangeServer: Boolean
    ) {
        binding.mainVpnNotificationView.hide()
        if (mainData.subs.isEmpty()) {
            goToSubscriptionOffer()
        } else {
            subscriptionsViewModel.handleEvent(
                SubscriptionsEvent.SetSubscriptions(mainData.subs)
            )

            setupServerLocationView(selectedSubscription, isAvailableChangeServer)
            setupSubscriptionsView(mainData, selectedSubscription)
            setupBannersView(mainData)
            // A null traffic value leaves the traffic view and the button as they were until a
            // TrafficLoaded event arrives.
            if (traffic != null) {
                setupTrafficView(mainData, selectedSubscription, traffic)
            }
            setViewsReadyState()
        }

        viewModel.handleEvent(MainEvent.RequestServerLocationViewState(false))
        viewModel.handleEvent(MainEvent.CheckIfNeedShowOnboarding)
    }

    private fun setupServerLocationView(
        selectedSubscription: SubscriptionItem?,
        isAvailableChangeServer: Boolean
    ) {
        // A null subscription returns before bind, leaving the selector unchanged. Its click asks
        // the view model for the current subscription, which comes back as
        // OpenChangeServerLocation.
        binding.mainVpnServerSelector.bind(selectedSubscription ?: return, isAvailableChangeServer) {
            viewModel.handleEvent(MainEvent.GetCurrentSubscriptionForChangeServerLocation)
        }
    }

    private fun setupSubscriptionsView(mainData: MainData, selectedSubscription: SubscriptionItem?) {
        // The title line is also the entry to the subscription picker, so it is shown only when
        // there is a choice. For example, 1 subscription gives GONE and 2 give VISIBLE.
        binding.mainVpnConnectToSubsState.visibility =
            if (mainData.subs.size <= 1) {
                View.GONE
            } else {
                View.VISIBLE
            }
        binding.mainVpnConnectToSubsState.setOnClickListener {
            SubscriptionSelectionBottomFragment.showSubscriptionSelectionBottomFragment(childFragmentManager)
        }
    }

    private fun setupTrafficView(
        mainData: MainData,
        selectedSubscription: SubscriptionItem?,
        availableTraffic: AvailableTraffic
    ) {
        // Expects a selected subscription whenever the list is non-empty; otherwise the !! below
        // throws NullPointerException.
        if (mainData.subs.isEmpty()) return
        handleLoadedTraffic(
            totalTraffic = selectedSubscription!!.dataLimit,
            availableTraffic = availableTraffic,
            isUnlimited = selectedSubscription.isUnlimited
        )
    }

    private fun setupBannersView(mainData: MainData) {
        val banners = mainData.banners
        // The flag is recomputed on each load, so the loaders' banner toggling follows the latest
        // banner list.
        isNeedBannerShow = banners.isNotEmpty()
        binding.mainVpnBannerView.visibility =
            if (banners.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // Banner events other than the three handled here are ignored.
        binding.mainVpnBannerView.bind(this, banners) { event ->
            if (event is BannerEvent.BuySubscription) {
                goToSubscriptionOffer()
            } else if (event is BannerEvent.ChangeSubscription) {
                viewModel.handleEvent(MainEvent.ChangeSubscriptionClick)
            } else if (event is BannerEvent.OpenTunneling) {
                goToTunneling()
            }
        }
    }

    /**
     * The first change seen by the view model only sets isFirstSubscriptionChanged. Each later
     * change marks the activity to reconnect. If the activity then reports needReconnect, the
     * button shows connecting, and the flag travels with ChangeSubscription so that
     * CurrentConfigSwitched picks reconnectIfNeeded.
     */
    private fun subscriptionChanged(subscriptionItem: SubscriptionItem) {
        if (viewModel.isFirstSubscriptionChanged) {
            markNeedReconnect(true)
        } else {
            viewModel.isFirstSubscriptionChanged = true
        }
        val needReconnect = parentActivity.needReconnect()
        if (needReconnect) {
            updateConnectionViews(ConnectionStateEvent.Connecting)
        }
        viewModel.handleEvent(
            MainEvent.ChangeSubscription(subscriptionItem, needReconnect)
        )
    }

    /**
     * Only the loaders are cleared; the button and the traffic values keep their last state.
     */
    private fun handleTrafficFailure(error: String) {
        binding.mainVpnConnectionBtn.hideLoading()
        binding.mainVpnTrafficView.hideLoadingState()
    }

    /**
     * The resource id is resolved to text and passed to the text overload.
     */
    private fun handleDataFailure(@StringRes error: Int) {
        val message = requireContext().resources.getString(error)
        handleDataFailure(message)
    }

    private fun handleDataFailure(error: String) {
        binding.mainVpnConnectionBtn.hideLoading()
        showError(error)
    }

    /**
     * An empty message falls back to default_error and gets no action. Any other message is shown
     * as given, with an action that sends ReloadData and then LoadAllData.
     */
    private fun showError(error: String) {
        val errorMessage =
            if (error.isEmpty()) {
                requireContext()
                    .resources
                    .getString(CoreR.string.default_error)
            } else {
                error
            }

        val action = if (error.isEmpty()) {
            null
        } else {
            {
                viewModel.handleEvent(MainEvent.ReloadData)
                viewModel.handleEvent(MainEvent.LoadAllData)
            }
        }

        binding.mainVpnNotificationView
            .show(
                text = errorMessage,
                type = NotificationType.ERROR,
                hideOffset = Long.MAX_VALUE,
                action = action)
    }

    private fun showCoachmark(
        config: CoachmarkOverlayView.TargetConfig,
        content: View
    ) {
        val overlay = CoachmarkOverlayView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        (requireActivity().window.decorView as ViewGroup).addView(overlay)
        ViewCompat.setOnApplyWindowInsetsListener(overlay) { _, insets -> insets }
        overlay.fitsSystemWindows = false

        overlay.show(config, content)
    }

    private fun handleShowOnboardingChangeServerLocation(subsCount: Int) {
        // The manager is shared, so showing this onboarding twice reuses the one instance and its
        // completion callback.
        initCoachmarkManager()
        val steps = arrayListOf(
            CoachmarkManager.Step(
                target = binding.mainVpnServerSelector,
                title = resources.getString(CoreR.string.onboarding_change_server_title_1),
                description = resources.getString(CoreR.string.onboarding_change_server_description_1),
                padding = (0 * resources.displayMetrics.density).toInt(),
                shape = CoachmarkOverlayView.HoleShape.ROUND_RECT,
                cornerRadius = 20F * resources.displayMetrics.density,
                allowTargetClick = false,
                side = CoachmarkOverlayView.Side.BELOW,
                arrowDirection = BubbleTooltipView.ArrowDirection.TOP_CENTER
            )
        )
        // The menu step is only shown when there is more than one subscription
        if (subsCount > 1) {
            steps.add(
                CoachmarkManager.Step(
                    target = binding.mainVpnMenu,
                    description = resources.getString(CoreR.string.onboarding_change_server_description_2),
                    padding = 2.dp,
                    shape = CoachmarkOverlayView.HoleShape.CIRCLE,
                    side = CoachmarkOverlayView.Side.START,
                    arrowDirection = BubbleTooltipView.ArrowDirection.END_TOP
                )
            )
        }

        // Posting to the root defers start to a later main-loop turn, after the target views have
        // been bound.
        binding.root.post {
            coach?.start(steps)
        }
    }

    private fun handleShowOnboardingTunneling() {
        initCoachmarkManager()
        val steps = arrayListOf(
            CoachmarkManager.Step(
                target = binding.mainVpnMenu,
                description = resources.getString(CoreR.string.onboarding_tunneling_server_description_1),
                padding = 2.dp,
                shape = CoachmarkOverlayView.HoleShape.CIRCLE,
                side = CoachmarkOverlayView.Side.START,
                arrowDirection = BubbleTooltipView.ArrowDirection.END_TOP
            )
        )

        binding.root.post {
            coach?.start(steps)
        }
    }

    /**
     * Only one manager is built per fragment. Its callback sends CheckIfNeedShowOnboarding again,
     * so the view model can decide whether another onboarding should follow.
     */
    private fun initCoachmarkManager() {
        if (coach == null) {
            coach = CoachmarkManager(requireActivity()) {
                viewModel.handleEvent(MainEvent.CheckIfNeedShowOnboarding)
            }
        }
    }

    /**
     * Removes the delayed 5 s re-request and stops the selector's state-text animation together.
     */
    private fun clearServerLocationStateAnimation() {
        stateServerLocationHandler?.removeCallbacksAndMessages(null)
        binding.mainVpnServerSelector.clearStateAnimation()
    }

    /**
     * Fields are read by position in updateConnectionViews, so reordering them changes which value
     * each bind argument receives.
     */
    private data class ButtonConfig(
        val buttonTextId: Int,
        val buttonTextColor: Int,
        val textColor: Int,
        val titleId: Int,
        val onClickText: () -> Unit
    )

    companion object {
        /**
         * Used as the loading-view delay for every setViewsInitState after the first on this
         * instance.
         */
        private const val LOGO_LOADING_DELAY = 500L
        /**
         * Used both as the time the server-location state text stays up and as the delay before
         * the state is requested again.
         */
        private const val DURATION_5S = 5000L

    }
}
