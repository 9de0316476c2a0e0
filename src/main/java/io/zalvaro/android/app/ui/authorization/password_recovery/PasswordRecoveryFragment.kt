/*
 * Runs the password recovery screen, where the user types an email, sends it through the view
 * model and reacts to the events it emits. onViewCreated wires insets, the soft input mode, event
 * collection and the views. On a fresh start the content stays transparent until the keyboard is
 * open and adaptive spacing has been measured once, then fades in; a delayed fallback fades it in
 * anyway. Loading and error events lock or unlock the input and the send button, and the send
 * button is active only while the email is valid.
 */
package io.zalvaro.android.app.ui.authorization.password_recovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import io.zalvaro.android.app.App
import io.zalvaro.android.app.ZalvaRoActivity
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.FragmentPasswordRecoveryBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.events.AuthorizationEvent
import io.zalvaro.android.core.ui.authorization.password_recovery.PasswordRecoveryViewModel
import io.zalvaro.android.core.utils.OuterNavigation
import io.zalvaro.android.core.utils.createPaperBackgroundGradient
import io.zalvaro.android.core.utils.getDp
import io.zalvaro.android.core.utils.hideKeyboard
import io.zalvaro.android.core.utils.isValidEmail
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.safePopBackStack
import io.zalvaro.android.core.utils.setThrottledClickListener
import io.zalvaro.android.core.utils.showKeyboard
import kotlinx.coroutines.launch

class PasswordRecoveryFragment : Fragment() {

    private lateinit var binding: FragmentPasswordRecoveryBinding
    /**
     * Guards the fade-in so it runs at most once per view, since both the fallback runnable and
     * the pre-draw listener call showContent.
     */
    private var contentShown = false
    /**
     * Once spacing is applied, later layout and inset passes skip the recalculation, so margins
     * stay fixed while the keyboard toggles.
     */
    private var spacingFrozen = false

    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent

    private val viewModel: PasswordRecoveryViewModel by viewModels {
        component.viewModelFactory
    }

    /**
     * Held as a field so the same instance can be removed in onDestroyView.
     */
    private val showContentFallback = Runnable { showContent() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        component.inject(this)
        binding = FragmentPasswordRecoveryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.background = createPaperBackgroundGradient()
        applyInsets()

        // Resize mode shrinks the window for the keyboard, which the scroll height and IME insets
        // used for spacing depend on; onDestroyView switches it to ADJUST_PAN.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        observeEvents()
        initViews()

        // Reset on every new view, because the fragment instance can outlive its view and would
        // otherwise keep the old flags.
        contentShown = false
        spacingFrozen = false
        // Only a fresh start hides the content and opens the keyboard; the fallback fades it in
        // after 600 ms if spacing never gets applied. A restored view is shown at once.
        if (savedInstanceState == null) {
            binding.prRoot.alpha = 0f
            openKeyboard()
            binding.prRoot.postDelayed(showContentFallback, CONTENT_FALLBACK_DELAY_MS)
        } else {
            contentShown = true
            binding.prRoot.alpha = 1f
        }

        // Heights are zero until views are measured, so spacing is retried on every layout pass;
        // once spacingFrozen is set each call returns at once.
        binding.prScroll.viewTreeObserver.addOnGlobalLayoutListener {
            maybeApplyAdaptiveSpacing()
        }

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    safePopBackStack()
                }
            },
        )

        // Restores the loading look when the view is recreated while the view model still has a
        // request running.
        if (viewModel.isRequestInFlight) startLoading()
    }

    private fun applyInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.prScroll) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
            v.updatePadding(
                top = systemBars.top,
                bottom = maxOf(systemBars.bottom, ime.bottom),
            )
            maybeApplyAdaptiveSpacing()
            // Consumed here, so the insets are not passed on to the scroll view's children.
            WindowInsetsCompat.CONSUMED
        }
        // Asks for a dispatch so the listener runs for the current inset state.
        ViewCompat.requestApplyInsets(binding.prScroll)
    }

    private fun openKeyboard() {
        val inputEditText = binding.prEmailInput.input
        inputEditText.requestFocus()
        // Posted so the keyboard is requested after focus is settled; context is null if the
        // fragment has been detached by then.
        inputEditText.post {
            context?.showKeyboard(inputEditText)
        }
    }

    override fun onDestroyView() {
        // Drops a pending fallback so it cannot fire after the view is gone.
        binding.prRoot.removeCallbacks(showContentFallback)
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        super.onDestroyView()
    }

    private fun observeEvents() {
        // Collection runs in the view lifecycle scope and is cancelled when the view is destroyed,
        // so a recreated view collects again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect { event ->
                handleEvent(event)
            }
        }
    }

    private fun handleEvent(event: AuthorizationEvent) {
        when (event) {
            AuthorizationEvent.GoBack -> {
                safePopBackStack()
            }

            AuthorizationEvent.PasswordRecoverySuccess -> {
                goToDone()
            }

            AuthorizationEvent.ShowLoading -> {
                startLoading()
            }

            AuthorizationEvent.HideLoading -> {
                stopLoading()
            }

            is AuthorizationEvent.Error -> {
                handleError(event.error)
            }

            else -> {
                // Ignored
            }
        }
    }

    private fun goToDone() {
        // The trimmed email is handed to the done screen under the key "email".
        val args = bundleOf("email" to viewModel.emailValue.trim())
        safeNavigate(
            R.id.action_passwordRecovery_to_passwordRecoveryDone,
            args,
        )
    }

    private fun startLoading() {
        binding.prSendBtn.apply {
            setTitleVisible(false)
            setLoading()
        }
        binding.prEmailInput.apply {
            setInputLocked(true)
        }
    }

    private fun stopLoading() {
        binding.prSendBtn.hideLoading()
        binding.prSendBtn.apply {
            setTitleVisible(true)
        }
        binding.prEmailInput.apply {
            setInputLocked(false)
        }
        // Re-evaluated last so the button reflects the current email once loading ends.
        updateSendButtonState()
    }

    private fun handleError(error: ZalvaRoError) {
        when (error.errorType) {
            // An unknown user is shown inline under the field with the keyboard kept open; other
            // errors hide the keyboard and go to the activity's error view, which requires the
            // host to be a ZalvaRoActivity.
            ErrorType.USER_NOT_FOUND -> {
                val message = requireContext().getString(
                    io.zalvaro.android.core.R.string.password_recovery_email_hint_error
                )
                binding.prEmailInput.showError(message)
            }

            else -> {
                context?.hideKeyboard(binding.prEmailInput.input)
                val activity = requireActivity() as ZalvaRoActivity
                activity.showErrorView(error)
            }
        }
    }

    private fun initViews() {
        binding.prBackBtn.setThrottledClickListener {
            viewModel.handleEvent(AuthorizationEvent.GoBack)
        }

        // Each edit stores the email in the view model, clears any inline error and rechecks the
        // send button.
        binding.prEmailInput.bind(
            onTextChanged = {
                viewModel.updateEmail(it)
                binding.prEmailInput.hideError()
                updateSendButtonState()
            },
        )

        binding.prSendBtn.apply {
            // Starts inactive; the updateSendButtonState call at the end activates it if the view
            // model already holds a valid email.
            setInactive()
            setTransparentLoadingOverlay()
            setClickAction { viewModel.onSendClicked() }
        }

        binding.prSupportBtn.apply {
            setActive()
            setClickAction {
                // Opens the support channel first, then reports the event to the view model.
                OuterNavigation.writeToSupport(requireContext())
                viewModel.handleEvent(AuthorizationEvent.OpenWriteToSupport)
            }
        }

        updateSendButtonState()
    }

    private fun updateSendButtonState() {
        if (viewModel.emailValue.isValidEmail()) {
            binding.prSendBtn.setActive()
        } else {
            binding.prSendBtn.setInactive()
        }
    }

    private fun maybeApplyAdaptiveSpacing() {
        if (spacingFrozen) return

        // Spacing is only computed with the keyboard visible, so the gaps fit the space left above
        // it.
        if (!isKeyboardOpen()) return

        val applied = applyAdaptiveSpacing()
        if (applied) {
            spacingFrozen = true
            val root = binding.prRoot
            // Fades in on the next pre-draw, after the new margins are laid out, so the jump in
            // layout is never visible.
            OneShotPreDrawListener.add(root) { showContent() }
        }
    }

    private fun showContent() {
        // The initialization check covers a fallback call arriving before the binding exists.
        if (contentShown || !::binding.isInitialized) return
        contentShown = true
        binding.prRoot.animate()
            .alpha(1f)
            .setDuration(CONTENT_FADE_IN_MS)
            .start()
    }

    private fun isKeyboardOpen(): Boolean {
        // No root insets, as when the view is not attached, counts as the keyboard being closed.
        val rootInsets = ViewCompat.getRootWindowInsets(binding.prScroll) ?: return false
        return rootInsets.isVisible(WindowInsetsCompat.Type.ime())
    }

    // Splits the free vertical space evenly between the gap above the title and the gap above the send button.
    private fun applyAdaptiveSpacing(): Boolean {
        val scroll = binding.prScroll
        // Padding includes the keyboard or navigation inset from applyInsets, so this is the
        // height actually visible.
        val contentHeight = scroll.height - scroll.paddingTop - scroll.paddingBottom
        if (contentHeight <= 0) return false

        val backBtnHeight = binding.prBackBtn.height
        val titleHeight = binding.prTitle.height
        val paragraphHeight = binding.prSubtitle.height
        val inputHeight = binding.prEmailInput.height
        val sendBtnHeight = binding.prSendBtn.height
        val supportBtnHeight = binding.prSupportBtn.height

        // A zero height means the view is not measured yet; returning false lets the next layout
        // pass retry. The back button and subtitle heights are not checked.
        if (titleHeight == 0 || inputHeight == 0 || sendBtnHeight == 0 || supportBtnHeight == 0) {
            return false
        }

        val minSpacingPx = getDp(8)

        // Example: 1200 px content minus back 100, send 120, support 120 with margins 16 and 16,
        // title 80 plus subtitle 8 and 60, input 140 plus margin 24 leaves 516 px. The title and
        // send button top margins are not subtracted, because they are the gaps being set.
        val totalSpacing = contentHeight
            .minus(backBtnHeight)
            .minus(sendBtnHeight)
            .minus(supportBtnHeight)
            .minus(binding.prSupportBtn.topMarginCompat())
            .minus(binding.prSupportBtn.bottomMarginCompat())
            .minus(titleHeight + binding.prSubtitle.topMarginCompat() + paragraphHeight)
            .minus(inputHeight + binding.prEmailInput.topMarginCompat())

        // Integer division drops an odd pixel; 516 gives 258 per gap, while a negative total such
        // as -40 gives -20 and is raised to 8 dp.
        val perGap = totalSpacing / 2
        val clamped = perGap.coerceAtLeast(minSpacingPx)

        setTopMarginIfChanged(binding.prTitle, clamped)
        setTopMarginIfChanged(binding.prSendBtn, clamped)
        return true
    }

    /**
     * Views without margin layout params count as having no margin.
     */
    private fun View.topMarginCompat(): Int =
        (layoutParams as? android.view.ViewGroup.MarginLayoutParams)?.topMargin ?: 0

    private fun View.bottomMarginCompat(): Int =
        (layoutParams as? android.view.ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

    private fun setTopMarginIfChanged(view: View, marginPx: Int) {
        val params = view.layoutParams as? android.view.ViewGroup.MarginLayoutParams ?: return
        // Skipping an unchanged value avoids reassigning layoutParams, which requests another
        // layout pass.
        if (params.topMargin == marginPx) return
        params.topMargin = marginPx
        view.layoutParams = params
    }

    private companion object {
        /**
         * The fade-in lasts 200 ms, and the fallback fires 600 ms after the view is created.
         */
        const val CONTENT_FADE_IN_MS = 200L
        const val CONTENT_FALLBACK_DELAY_MS = 600L
    }

}
