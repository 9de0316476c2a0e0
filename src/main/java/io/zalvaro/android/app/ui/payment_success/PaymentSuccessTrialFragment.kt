package io.zalvaro.android.app.ui.payment_success

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import io.zalvaro.android.app.App
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.FragmentPaymentSuccessTrialBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.app.ui.SubscriptionPaymentNotificationWorker
import io.zalvaro.android.core.events.PaymentSuccessEvent
import io.zalvaro.android.core.ui.payment_success.PaymentSuccessTrialViewModel
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.createPaperBackgroundGradient
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.setThrottledClickListener
import io.zalvaro.android.core.utils.visibleAnimation
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * File-private, so only code in this file can refer to it.
 */
private const val NOTIFICATION_WORK_NAME = ""

/**
 * Payment success screen for trial purchases.
 *
 * Flow:
 * 1. Trial purchase completed -> This fragment shown
 * 2. Prompt for notification permission (if not granted)
 * 3. Schedule reminder notification
 * 4. Navigate to main screen
 *
 * @see SubscriptionPaymentNotificationWorker for reminder notifications
 */
class PaymentSuccessTrialFragment : Fragment() {

    private var isBuy = false
    private var isTrialPurchase = false

    /** ViewModel created with the application component's factory */
    private val viewModel: PaymentSuccessTrialViewModel by viewModels { getComponent().viewModelFactory }

    private lateinit var binding: FragmentPaymentSuccessTrialBinding

    /**
     * Captures trial parameters from navigation arguments.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Injection runs first so that dependencies are ready before the ViewModel is first used
        // on the next lines.
        getComponent().inject(this)

        // Missing arguments default to false, which selects the non-trial branch in onViewCreated.
        isBuy = arguments?.getBoolean("IS_BUY") ?: false
        isTrialPurchase = arguments?.getBoolean("IS_TRIAL_PURCHASE") ?: false

        // Inform ViewModel of trial action type
        viewModel.handleEvent(PaymentSuccessEvent.SetTrialActionType(isBuy, isTrialPurchase))

        binding = FragmentPaymentSuccessTrialBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Configures UI based on notification permission status.
     *
     * Permission flow:
     * - If permission granted: Direct schedule on NextClick
     * - If not granted: Request permission first, then schedule
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Apply gradient background
            root.background = createPaperBackgroundGradient()

            // Handle system insets
            root.applySystemBarInsetsAsPadding()

            observeEvents()

            // Animate "like" icon after load
            paymentSuccessLottieLike.addLottieOnCompositionLoadedListener {
                paymentSuccessLottieLike.visibleAnimation(500)
                // The delay equals the 500 ms fade-in, so the "like" animation starts once the
                // icon is visible. The posted runnable is removed in onDestroyView.
                paymentSuccessLottieLike.postDelayed(lottiePlayRunnable, 500)
            }

            // Success animation
            paymentSuccessLottie.setAnimation("feliz.json")

            // Only trial purchases get the reminder flow. Other purchases just continue with
            // NextClick.
            if (isTrialPurchase) {
                if (hasNotificationPermission()) {
                    // Permission already granted - schedule reminder on click
                    paymentSuccessDescription.text =
                        requireContext().resources.getString(io.zalvaro.android.core.R.string.payment_done_subtitle2)
                    paymentSuccessNext.setButtonTitle(
                        requireContext().resources.getString(io.zalvaro.android.core.R.string.payment_done_botton2)
                    )
                    // The reminder is enqueued before NextClick is sent, so it is scheduled even
                    // if NextClick leads to navigation away from this screen.
                    paymentSuccessNext.setClickAction {
                        scheduleReminderNotification()
                        viewModel.handleEvent(PaymentSuccessEvent.NextClick)
                    }
                } else {
                    // Request notification permission first
                    paymentSuccessDescription.text =
                        requireContext().resources.getString(io.zalvaro.android.core.R.string.payment_done_subtitle)
                    paymentSuccessNext.setButtonTitle(
                        requireContext().resources.getString(io.zalvaro.android.core.R.string.payment_done_botton)
                    )
                    paymentSuccessNext.setClickAction {
                        viewModel.handleEvent(PaymentSuccessEvent.AllowNotificationsClick)

                        // This branch is only reached on API 33+, because below that
                        // hasNotificationPermission always returns true. The check keeps the
                        // POST_NOTIFICATIONS request limited to API levels that have it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }
                    }
                }
            } else {
                // Non-trial purchase - simple next flow
                paymentSuccessDescription.text =
                    requireContext().resources.getString(io.zalvaro.android.core.R.string.payment_done_subtitle2)
                paymentSuccessNext.setButtonTitle(
                    requireContext().resources.getString(io.zalvaro.android.core.R.string.payment_done_botton2)
                )
                paymentSuccessNext.setClickAction {
                    viewModel.handleEvent(PaymentSuccessEvent.NextClick)
                }
            }

            // Close button skips notification setup
            paymentSuccessClose.setThrottledClickListener {
                goToMain()
            }
        }

        // Handle system back button
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // Back leads to main with the payment flow cleared rather than popping, so the
                // user cannot return to the purchase screens.
                override fun handleOnBackPressed() {
                    goToMain()
                }
            }
        )
    }

    /** Plays the Lottie animation when resuming */
    override fun onResume() {
        super.onResume()
        binding.apply {
            // binding is set in onCreateView, which always runs before onResume.
            paymentSuccessLottie.playAnimation()
        }
    }

    /** Stop animations when pausing */
    override fun onPause() {
        super.onPause()
        binding.apply {
            // Both animations stop while paused. Only paymentSuccessLottie restarts in onResume.
            // The "like" animation restarts only through its composition listener.
            paymentSuccessLottie.cancelAnimation()
            paymentSuccessLottieLike.cancelAnimation()
        }
    }

    /** Plays the "like" animation */
    private val lottiePlayRunnable = Runnable {
        binding.paymentSuccessLottieLike.playAnimation()
    }

    /** Removes the pending "like" animation callback */
    override fun onDestroyView() {
        // Removed before super so that a still-pending post cannot play on a view that is being
        // torn down.
        binding.paymentSuccessLottieLike.removeCallbacks(lottiePlayRunnable)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Schedules a delayed reminder notification, six days from now.
     */
    private fun scheduleReminderNotification() {
        Timber.e("QWER scheduleReminderNotification")
        val context = requireContext().applicationContext
        // The reminder fires 6 days after the click or permission grant, not after the purchase
        // itself.
        val delayDays = 6L

        val request = OneTimeWorkRequest.Builder(SubscriptionPaymentNotificationWorker::class.java)
            .setInitialDelay(delayDays, TimeUnit.DAYS)
            .build()

        // REPLACE means scheduling again drops any pending request and restarts the full 6-day
        // delay.
        WorkManager.getInstance(context)
            .enqueueUniqueWork("", ExistingWorkPolicy.REPLACE, request)
    }

    /** Launcher for notification permission request (API 33+) */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            // The confirmed event and the reminder happen only on grant. A denial goes to main
            // without a reminder.
            viewModel.handleEvent(PaymentSuccessEvent.AllowNotificationsConfirmed)
            scheduleReminderNotification()
        }
        // Navigation to main happens whether the permission was granted or denied.
        goToMain()
    }

    /** Checks if notification permission has been granted */
    private fun hasNotificationPermission(): Boolean {
        // Below API 33, notifications need no runtime permission, so they count as granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
    }

    /** Gets DI component for dependency injection */
    private fun getComponent(): ApplicationComponent {
        // This cast throws if the application class is not App.
        return (requireActivity().applicationContext as App).appComponent
    }

    /** Observes ViewModel events for navigation */
    private fun observeEvents() {
        // Collecting in the view lifecycle scope stops it when the view is destroyed, so
        // handleEvent never runs without a view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect { event ->
                handleEvent(event)
            }
        }
    }

    /** Routes navigation events */
    private fun handleEvent(event: PaymentSuccessEvent) {
        // Only OpenMain is acted on here. All other events are ignored by this fragment.
        when (event) {
            PaymentSuccessEvent.OpenMain -> {
                goToMain()
            }
            else -> {}
        }
    }

    /**
     * Navigates to main screen, clearing payment flow from backstack.
     */
    private fun goToMain() {
        val bundle = Bundle().apply {
            // The main screen receives CLEAR_ALL_DATA on every exit from this fragment: Next via
            // OpenMain, close, back and the permission result.
            putBoolean("CLEAR_ALL_DATA", true)
        }
        safeNavigate(R.id.action_paymentSuccessTrial_to_main, bundle)
    }
}
