/*
 * Runs the code step of registration. It reads the email from its arguments, lets the user type
 * the emailed code and go on, and lets the user request a new code. A resend countdown runs in the
 * view's lifecycle scope against a deadline kept in the view model; it shows the timer until the
 * deadline passes, then shows the resend button. Events from the view model drive the loader, the
 * description text, a countdown restart after a resend, and navigation to the password step.
 * Errors go either to the code cells or to the activity's error view.
 */
package io.zalvaro.android.app.ui.authorization.registration_code

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import io.zalvaro.android.app.App
import io.zalvaro.android.app.ZalvaRoActivity
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.FragmentRegistrationCodeBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.events.RegistrationEvent
import io.zalvaro.android.core.ui.authorization.registration.RegistrationParams
import io.zalvaro.android.core.ui.authorization.registration_code.RegistrationCodeViewModel
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.createPaperBackgroundGradient
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.hideKeyboard
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.safePopBackStack
import io.zalvaro.android.core.utils.setThrottledClickListener
import io.zalvaro.android.core.utils.visible
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Time the user waits before the code can be sent again.
 */
private const val RESEND_DURATION_MS = 60_000L

class RegistrationCodeFragment : Fragment() {

    private lateinit var binding: FragmentRegistrationCodeBinding
    private val viewModel: RegistrationCodeViewModel by viewModels { component.viewModelFactory }
    private val parentActivity: ZalvaRoActivity get() = requireActivity() as ZalvaRoActivity
    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent

    // The complete six-digit code, or null while it is still being typed.
    private var enteredCode: String? = null
    /**
     * The countdown coroutine. It is cancelled before a new countdown starts and when the view is
     * destroyed.
     */
    private var timerJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        component.inject(this)
        binding = FragmentRegistrationCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.background = createPaperBackgroundGradient()
        binding.root.applySystemBarInsetsAsPadding()
        observeEvents()
        initViews()

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (binding.lbeLoadingView.isShowing) return

                    if (parentActivity.canGoBack()) {
                        parentActivity.hideBottomSheetViews()
                    } else {
                        safePopBackStack()
                    }
                }
            }
        )

        // A missing argument becomes an empty email instead of failing.
        val email = arguments?.getString(RegistrationParams.EMAIL).orEmpty()
        // The description is filled in when a DataReady event carrying the email arrives in
        // handleEvent.
        viewModel.handleEvent(RegistrationEvent.SetEmail(email))

        // The deadline lives in the view model, so a recreated screen resumes the countdown.
        startResendTimer(viewModel.ensureResendDeadline(RESEND_DURATION_MS))

        // Shows the loader again for a request that outlived the previous view.
        if (viewModel.isRequestInFlight) binding.lbeLoadingView.show()
    }

    override fun onDestroyView() {
        // The job runs in the view's scope; the reference is cleared so no stale job is kept after
        // the view is gone.
        timerJob?.cancel()
        timerJob = null
        super.onDestroyView()
    }

    private fun observeEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect { handleEvent(it) }
        }
    }

    private fun handleEvent(event: RegistrationEvent) {
        when (event) {
            is RegistrationEvent.DataReady -> binding.registrationCodeDescription.text =
                getString(R.string.registration_code_description, event.email)
            RegistrationEvent.ShowLoading -> {
                binding.lbeLoadingView.show()
                context?.hideKeyboard(binding.registrationCodeCodeView)
            }
            is RegistrationEvent.CodeSendingToEmailSuccess -> {
                binding.lbeLoadingView.hide()
                // A successful resend restarts the wait from now instead of resuming the old
                // deadline, giving a full 60-second countdown.
                startResendTimer(viewModel.restartResendDeadline(RESEND_DURATION_MS))
            }
            RegistrationEvent.CodeSendingFromEmailSuccess -> {
                binding.lbeLoadingView.hide()
                safeNavigate(R.id.action_registration_code_to_set_password)
            }
            is RegistrationEvent.Error -> handleError(event.error)
            else -> Unit
        }
    }

    private fun initViews() {
        binding.registrationTitle.setText(R.string.registration_code_title)
        binding.registrationCodeDescription2.setText(R.string.registration_code_description_2)
        binding.registrationCodeResendBtn.setText(R.string.registration_code_resend)

        // actionDone receives the finished code, and actionNotDone fires when the code is no
        // longer complete. This keeps enteredCode in step with what Next may send.
        binding.registrationCodeCodeView.bind(
            actionDone = { code ->
                enteredCode = code
                context?.hideKeyboard(binding.registrationCodeCodeView)
            },
            actionNotDone = { enteredCode = null }
        )

        binding.registrationCodeNextBtn.bind(R.string.registration_code_next) {
            // With no complete code, the tap does nothing.
            enteredCode?.let { viewModel.handleEvent(RegistrationEvent.Next(it)) }
        }

        binding.registrationCodeResendBtn.setThrottledClickListener {
            viewModel.handleEvent(RegistrationEvent.GetCode)
        }

        binding.registrationCodeClose.setThrottledClickListener { safePopBackStack() }
    }

    private fun handleError(error: ZalvaRoError) {
        binding.lbeLoadingView.hide()
        // A wrong code is shown on the code cells; anything else goes to the error sheet.
        if (error.errorType == ErrorType.INCORRECT_ACTIVATION_CODE) {
            binding.registrationCodeCodeView.showError()
        } else {
            parentActivity.showErrorView(error)
        }
    }

    /**
     * Shows the seconds left until the deadline, then swaps the countdown for the resend button.
     */
    private fun startResendTimer(deadlineMs: Long) {
        // Cancelling the old job first keeps two loops from writing the timer text at once.
        timerJob?.cancel()
        binding.registrationCodeResendBtn.gone()
        binding.registrationCodeResendTimer.visible()
        timerJob = viewLifecycleOwner.lifecycleScope.launch {
            while (true) {
                // The remaining time is measured against the wall clock on every tick, so late
                // ticks do not make the count drift.
                val leftMs = deadlineMs - System.currentTimeMillis()
                if (leftMs <= 0) break
                binding.registrationCodeResendTimer.text =
                    getString(R.string.registration_code_resend_timer, ((leftMs + 999) / 1000).toInt())
                // Because each value is recomputed from the deadline, a late tick can skip a
                // displayed number.
                delay(1000L)
            }
            // Reached when the deadline passes. This happens at once if the deadline had already
            // passed when the view was recreated.
            binding.registrationCodeResendTimer.gone()
            binding.registrationCodeResendBtn.visible()
        }
    }
}
