/*
 * Drives the email login screen. Text fields and buttons feed values and events into the view
 * model. The events it emits on liveEvent come back through handleEvent, which shows loading,
 * errors, the key login sheet, password recovery or the main screen. A successful login, whether
 * by email or through the key sheet's listener, goes through handleLoginSuccess, which takes a
 * live VPN down before main opens. The root's bottom padding is animated with the soft keyboard,
 * and back is swallowed while the loading view is up.
 */
package io.zalvaro.android.app.ui.authorization.login_by_email

import android.animation.ValueAnimator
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
import io.zalvaro.android.app.databinding.FragmentLoginByEmailBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.app.ui.authorization.login_by_key.LoginByKeyBottomSheetDialogFragment
import io.zalvaro.android.core.events.AuthorizationEvent
import io.zalvaro.android.core.ui.authorization.login_by_email.LoginByEmailViewModel
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.createPaperBackgroundGradient
import io.zalvaro.android.core.utils.dp
import io.zalvaro.android.core.utils.hideKeyboard
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.safePopBackStack
import io.zalvaro.android.core.utils.setThrottledClickListener
import io.zalvaro.android.core.views.NotificationType
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import io.zalvaro.android.core.R as CoreR

class LoginByEmailFragment : Fragment() {

    private lateinit var binding: FragmentLoginByEmailBinding
    /**
     * Created on first access with the factory from the application component. That first access
     * comes in onViewCreated, after onCreateView has injected.
     */
    private val viewModel: LoginByEmailViewModel by viewModels { component.viewModelFactory }
    private val parentActivity: ZalvaRoActivity get() = requireActivity() as ZalvaRoActivity
    /**
     * Read on every access, so it always returns the component that reinitDagger installed last.
     */
    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent

    /**
     * The running padding animation, kept so that a new animation or onDestroyView can cancel it.
     */
    private var paddingAnimator: ValueAnimator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        component.inject(this)
        binding = FragmentLoginByEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.background = createPaperBackgroundGradient()
        binding.root.applySystemBarInsetsAsPadding()
        observeEvents()
        initViews()
        // Logins finished in the key sheet take the same path as a LoginSuccess event from the
        // email form.
        LoginByKeyBottomSheetDialogFragment.setLoginSuccessListener(this) { handleLoginSuccess() }

        // Keeps the form above the soft keyboard while it is shown.
        KeyboardVisibilityEvent.setEventListener(requireActivity(), viewLifecycleOwner) { isOpen ->
            if (isOpen) addRootPadding(90.dp) else addRootPadding(0)
        }

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // A login in progress cannot be left with back.
                    if (binding.lbeLoadingView.isShowing) return

                    // When the activity reports it can go back, back closes its bottom-sheet views
                    // instead of leaving this screen.
                    if (parentActivity.canGoBack()) {
                        parentActivity.hideBottomSheetViews()
                    } else {
                        safePopBackStack()
                    }
                }
            }
        )
    }

    override fun onDestroyView() {
        // The animator writes to the binding, so it must not outlive the view.
        paddingAnimator?.cancel()
        paddingAnimator = null
        binding.lbeNotificationView.hide()
        super.onDestroyView()
    }

    private fun addRootPadding(value: Int) {
        paddingAnimator?.cancel()
        // Starts from the current padding, so a reversal mid-animation continues from where the
        // last one stopped. For example, if the keyboard closes when padding has reached 50, the
        // new run goes from 50 to 0 over 200 ms.
        paddingAnimator = ValueAnimator.ofInt(binding.lbeRoot.paddingBottom, value).apply {
            addUpdateListener {
                // Left, top and right padding are set to zero on every frame, replacing any other
                // padding lbeRoot had.
                binding.lbeRoot.setPadding(0, 0, 0, it.animatedValue as Int)
            }
            duration = 200
            start()
        }
    }

    private fun observeEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is tied to the view's lifecycle scope, so it stops when the view is
            // destroyed and events are not handled while no view exists.
            viewModel.liveEvent.collect { handleEvent(it) }
        }
    }

    private fun handleEvent(event: AuthorizationEvent) {
        // Events not listed here, such as the ones this screen itself sends to the view model, are
        // ignored.
        when (event) {
            AuthorizationEvent.OpenLoginByKey -> LoginByKeyBottomSheetDialogFragment.show(childFragmentManager)
            AuthorizationEvent.OpenChangePassword -> safeNavigate(R.id.action_loginByEmail_to_passwordRecovery)
            AuthorizationEvent.OpenMain -> goToMain()
            AuthorizationEvent.ShowLoading -> handleShowLoading()
            AuthorizationEvent.LoginSuccess -> handleLoginSuccess()
            AuthorizationEvent.LoginErrorEmailDataIsEmpty -> showError(getString(CoreR.string.login_error_email_data_is_empty))
            AuthorizationEvent.LoginErrorEmailLoginIsEmpty -> showError(getString(CoreR.string.login_error_email_login_is_empty))
            AuthorizationEvent.LoginErrorEmailPasswordIsEmpty -> showError(getString(CoreR.string.login_error_email_password_is_empty))
            AuthorizationEvent.LoginFailureInternet -> loginFailure(getString(CoreR.string.default_no_internet_error))
            is AuthorizationEvent.LoginFailure -> loginFailure(event.error)
            else -> Unit
        }
    }

    private fun initViews() {
        // Each change pushes the full current text, so the view model holds the latest values when
        // the login button sends LoginByEmail.
        binding.lbeEmailInput.bind(onTextChanged = { viewModel.updateEmailValue(it) })
        binding.lbePasswordInput.bind(onTextChanged = { viewModel.updatePasswordValue(it) })

        binding.lbeLoginBtn.bind(CoreR.string.launch_signin) {
            viewModel.handleEvent(AuthorizationEvent.LoginByEmail)
        }
        binding.lbeForgotPasswordBtn.setThrottledClickListener {
            viewModel.handleEvent(AuthorizationEvent.OpenChangePassword)
        }
        binding.lbeHaveKeyBtn.setThrottledClickListener {
            viewModel.handleEvent(AuthorizationEvent.OpenLoginByKey)
        }
    }

    private fun handleShowLoading() {
        binding.lbeLoadingView.show()
        // Hides the keyboard through the password field. The context is null once the fragment is
        // detached, and then nothing is hidden.
        context?.hideKeyboard(binding.lbePasswordInput)
    }

    /**
     * With the VPN up, main opens only after the old session's tunnel is down: the view model
     * waits for Disconnected and then sends OpenMain.
     */
    private fun handleLoginSuccess() {
        // WaitingToOpenMain is sent before disconnect so the view model is already waiting when
        // the disconnect is reported.
        if (parentActivity.isConnected()) {
            viewModel.handleEvent(AuthorizationEvent.WaitingToOpenMain)
            parentActivity.disconnect(null)
        } else {
            goToMain()
        }
    }

    private fun loginFailure(error: String) {
        binding.lbeLoadingView.hide()
        // An empty error message falls back to the generic default_error text.
        showError(error.ifEmpty { getString(CoreR.string.default_error) })
    }

    private fun showError(text: String) {
        binding.lbeNotificationView.show(text, NotificationType.ERROR)
    }

    private fun goToMain() {
        binding.lbeLoadingView.hide()
        safeNavigate(R.id.action_loginByEmail_to_main)
    }
}
