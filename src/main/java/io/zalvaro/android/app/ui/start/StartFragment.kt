/*
 * Runs the start screen: it plays the logo entrance after the splash screen, collects
 * StartViewModel events, and turns them into navigation, error views, an app restart or closing
 * the app. Navigation events that arrive while the logo is still animating, or while the fragment
 * is not resumed, are parked in viewModel.navigationAfterLogoEntrance. They are replayed later,
 * either from the animation's end callback or from onResume. A main-looper Handler retries
 * connectivity checks every 100 ms. It lives only between onViewCreated and onDestroyView, so
 * leftover retries are dropped along with the view.
 */
package io.zalvaro.android.app.ui.start

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import io.zalvaro.android.app.App
import io.zalvaro.android.app.ZalvaRoActivity
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.FragmentStartBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.app.ui.SubscriptionPaymentNotificationWorker
import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.events.ConnectionStateEvent
import io.zalvaro.android.core.events.StartEvent
import io.zalvaro.android.core.ui.start.StartViewModel
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.createPaperBackgroundGradient
import io.zalvaro.android.core.utils.restartApp
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.safePopBackStack
import io.zalvaro.android.core.utils.visible

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

private const val NOTIFICATION_WORK_NAME = ""

class StartFragment : Fragment() {
    private val viewModel: StartViewModel by viewModels { getComponent().viewModelFactory }
    private lateinit var binding: FragmentStartBinding

    /**
     * Created in onViewCreated and set to null in onDestroyView, so retry callbacks posted through
     * handler?. stop scheduling once the view is gone.
     */
    private var handler: Handler? = null
    /**
     * True only from a fresh onViewCreated until the logo animation's end callback runs or the
     * view is destroyed; while true, handleEvent parks navigation events instead of running them.
     */
    private var isLogoEntranceRunning = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        getComponent().inject(this)
        binding = FragmentStartBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.apply {
            background = createPaperBackgroundGradient()
            applySystemBarInsetsAsPadding()
        }
        observeEvents()

        handler = Handler(Looper.getMainLooper())

        // The callback is always enabled and tied to the view lifecycle, so it swallows every back
        // press while the view exists; it pops the back stack only when the activity's canGoBack()
        // allows it.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (getParentActivity().canGoBack()) {
                    safePopBackStack()
                }
            }
        })

        binding.startProgress.show(0)

        // Navigation events are held back until the splash logo entrance has finished.
        if (savedInstanceState == null) {
            isLogoEntranceRunning = true
            // On a restored state no animation starts and the flag stays false. If the activity
            // reports that no splash transition started, the flag is cleared right away so parked
            // events are not held forever.
            val started = getParentActivity().startLogoTransitionAfterSplash { snapshot ->
                binding.startProgress.animateLogoFromSplash(snapshot) {
                    isLogoEntranceRunning = false
                    dispatchNavigationAfterLogoEntrance()
                }
            }
            if (!started) {
                isLogoEntranceRunning = false
            }
        }
    }

    private fun scheduleReminderNotification() {
        Timber.e("QWER scheduleReminderNotification")

        val workRequest = OneTimeWorkRequest.Builder(SubscriptionPaymentNotificationWorker::class.java)
            .setInitialDelay(30, TimeUnit.SECONDS)
            .build()

        WorkManager.getInstance(requireContext()).enqueueUniqueWork(
            "",  // has to be same for all calls
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }

    private fun getParentActivity() = requireActivity() as ZalvaRoActivity

    /**
     * Posting to the view queue defers the isAdded check until the view is laid out. While the
     * fragment is not added, the check repeats every 100 ms through the handler.
     */
    private fun checkIfFragmentAdded() {
        binding.root.post {
            if (isAdded) {
                checkServiceConnectivity()
            } else {
                handler?.postDelayed({
                    checkIfFragmentAdded()
                }, 100)
            }
        }
    }

    /**
     * Polls isServiceConnected() every 100 ms with no retry limit. Once it is true, the activity's
     * isConnected() result is handed to openInternetError as the isVpnConnected flag.
     */
    private fun checkServiceConnectivity() {
        val isConnected = (requireActivity() as ZalvaRoActivity).isServiceConnected()
        if (!isConnected) {
            handler?.postDelayed({
                checkServiceConnectivity()
            }, 100)
        } else {
            openInternetError((requireActivity() as ZalvaRoActivity).isConnected())
        }
    }

    override fun onDestroyView() {
        // Clearing the flag after cancelling the animation means a parked event is not blocked
        // forever, and the next onResume with a new view can dispatch it.
        // removeCallbacksAndMessages(null) drops every queued retry.
        getParentActivity().cancelSplashLogoTransition()
        binding.startProgress.cancelLogoEntrance()
        isLogoEntranceRunning = false
        handler?.run {
            removeCallbacksAndMessages(null)
            handler = null
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // A parked event takes priority. If one is still parked but cannot run yet, for example
        // because the logo is still running, it returns early so StartActions is not started a
        // second time. Otherwise StartActions runs, unless the activity is already showing an
        // error or info view.
        if (dispatchNavigationAfterLogoEntrance()) {
            return
        }
        if (viewModel.navigationAfterLogoEntrance != null) {
            return
        }
        if (view != null && isAdded) {
            if (!getParentActivity().isErrorOrInfoViewShowing()) {
                viewModel.handleEvent(StartEvent.StartActions)
            }
        }
    }

    private fun getComponent(): ApplicationComponent = (requireActivity().applicationContext as App).appComponent

    private fun observeEvents() {
        // Made here, outside the collectors: making it builds the network clients, which block on
        // the data store, and that must not run while the collectors are being started.
        val viewModel = viewModel
        // Collection starts each time the view reaches STARTED and is cancelled at STOPPED. The
        // two collectors run side by side inside one coroutineScope.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                coroutineScope {
                    launch { viewModel.liveEvent.collect { event -> handleEvent(event) } }
                    launch { viewModel.connectionEvent.collect { event -> handleConnectionEvents(event) } }
                }
            }
        }
    }

    private fun handleEvent(event: StartEvent) {
        // Only the five navigation events are gated here. For example, OpenMain arriving
        // mid-animation is stored and the method returns. A later navigation event overwrites it,
        // so the last one wins. When allowed through, any stored event is cleared so it is not
        // replayed afterwards.
        when {
            event == StartEvent.OpenAuthorization ||
                event == StartEvent.OpenMain ||
                event == StartEvent.OpenRegistration ||
                event == StartEvent.OpenRefreshToken ||
                event == StartEvent.OpenOnboarding -> {
                if (isLogoEntranceRunning || !isResumed) {
                    viewModel.navigationAfterLogoEntrance = event
                    return
                }
                viewModel.navigationAfterLogoEntrance = null
            }
        }
        // Events with no branch here, such as StartActions, fall to else and are ignored by the
        // fragment.
        when (event) {
            StartEvent.OpenAuthorization -> goToAuth()
            StartEvent.OpenMain -> goToMain()
            StartEvent.OpenRegistration -> goToRegistration()
            StartEvent.OpenRefreshToken -> goToRefreshToken()
            StartEvent.OpenOnboarding -> goToOnboarding()
            StartEvent.RestartApp -> restartApp()
            StartEvent.DisconnectVpn -> handleDisconnectVpn()
            StartEvent.CheckVpnConnection -> handleCheckVpnConnection()
            StartEvent.CloseApp -> closeApp()
            is StartEvent.ShowUserId -> handleShowUserId(event.userID)
            is StartEvent.Error -> handleError(event.error)
            else -> {}
        }
    }

    /**
     * Returns true only when a parked event was handed to handleEvent. The event is cleared first
     * so it cannot be dispatched twice. If the animation ends while the fragment is paused, this
     * returns false and keeps the event, and onResume dispatches it later.
     */
    private fun dispatchNavigationAfterLogoEntrance(): Boolean {
        if (isLogoEntranceRunning || !isResumed) return false
        val pending = viewModel.navigationAfterLogoEntrance ?: return false
        viewModel.navigationAfterLogoEntrance = null
        handleEvent(pending)
        return true
    }

    private fun handleShowUserId(userId: String) {
        // The user id is formatted into a string from the core module's resources.
        binding.startUserId.text = requireContext().resources
            .getString(io.zalvaro.android.core.R.string.menu_trial_finish_registration_user_id, userId)
        binding.startUserId.visible()
    }

    private fun closeApp() {
        getParentActivity().finish()
    }

    private fun handleDisconnectVpn() {
        (requireActivity() as ZalvaRoActivity).disconnect(null)
    }

    /**
     * Only Disconnected is acted on; all other connection states are ignored.
     */
    private fun handleConnectionEvents(event: ConnectionStateEvent) {
        when (event) {
            ConnectionStateEvent.Disconnected -> handleVpnDisconnected()
            else -> return
        }
    }

    private fun handleCheckVpnConnection() {
        checkIfFragmentAdded()
    }

    private fun handleError(error: ZalvaRoError) {
        (requireActivity() as ZalvaRoActivity).showErrorView(error)
    }

    /**
     * Acts only when the error currently shown has the INTERNET_NOT_AVAILABLE_WITH_VPN type. In
     * that case the error is hidden and the start actions are rerun.
     */
    private fun handleVpnDisconnected() {
        if (getParentActivity().isErrorShowing(ErrorType.INTERNET_NOT_AVAILABLE_WITH_VPN)) {
            getParentActivity().hideErrorView()
            viewModel.handleEvent(StartEvent.StartActions)
        }
    }

    private fun restartApp() {
        (requireActivity().application as App).reinitDagger()
        requireContext().restartApp(ZalvaRoActivity::class.java)
    }

    private fun handleInternetError() {
        checkIfFragmentAdded()
    }

    private fun openInternetError(isVpnConnected: Boolean) {
        viewModel.handleEvent(StartEvent.InternetNotAvailableAfterCheckVpn(isVpnConnected))
    }

    private fun goToAuth() {
        safeNavigate(R.id.action_start_to_welcome_trial_unlimited)
    }

    private fun goToMain() {
        // The destination must give its view the same transition name for the logo to animate
        // across as a shared element.
        val extras = FragmentNavigatorExtras(
            binding.startProgress to "logo_loading_transition"
        )
        safeNavigate(R.id.action_start_to_main, extras = extras)
    }

    private fun goToRegistration() {
        safeNavigate(R.id.action_start_to_registration)
    }

    private fun goToRefreshToken() {
        safeNavigate(R.id.action_start_to_refresh_token)
    }

    private fun goToOnboarding() {
        safeNavigate(R.id.action_start_to_onboarding)
    }

}
