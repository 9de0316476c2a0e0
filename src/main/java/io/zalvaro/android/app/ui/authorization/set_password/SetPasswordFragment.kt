/*
 * Runs the screen where the user enters a password and repeats it. Each keystroke is sent to
 * SetPasswordViewModel as an event. The view model answers with its own events, which handleEvent
 * turns into error texts, the state of the sign-up button, the loading overlay or navigation. The
 * sign-up button sends SendPassword, and PasswordSetSuccess leads to the main screen. Back presses
 * are swallowed while the loading overlay is showing.
 */
package io.zalvaro.android.app.ui.authorization.set_password

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import io.zalvaro.android.app.App
import io.zalvaro.android.app.ZalvaRoActivity
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.FragmentSetPasswordBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.events.SetPasswordEvent
import io.zalvaro.android.core.ui.authorization.set_password.SetPasswordViewModel
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.createPaperBackgroundGradient
import io.zalvaro.android.core.utils.dp
import io.zalvaro.android.core.utils.hideKeyboard
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.setThrottledClickListener
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

class SetPasswordFragment : Fragment() {

    /**
     * Built lazily with the factory from the application component. Because it is scoped to the
     * fragment rather than to its view, it outlives view recreation, which the isRequestInFlight
     * check below relies on.
     */
    private val viewModel: SetPasswordViewModel by viewModels { component.viewModelFactory }

    /**
     * Looked up on each access, so it throws if the fragment is detached or the application
     * context is not App.
     */
    private val component: ApplicationComponent
        get() = requireActivity().applicationContext.let { it as App }.appComponent

    private val parentActivity: ZalvaRoActivity
        get() = requireActivity() as ZalvaRoActivity

    private var paddingAnimator: ValueAnimator? = null

    /**
     * Replaced each time onCreateView runs. Touching it before the first inflation throws.
     */
    private lateinit var binding: FragmentSetPasswordBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Injection happens before inflation, so injected members are ready before any view code
        // runs.
        component.inject(this)
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        binding = FragmentSetPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.background = createPaperBackgroundGradient()
        binding.root.applySystemBarInsetsAsPadding()

        observeEvents()
        initInputs()
        initButtons()

        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )

        requireActivity().window.attributes =
            requireActivity().window.attributes.apply {
                softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            }

        // Tied to viewLifecycleOwner, so the listener goes away with the view. Opening the
        // keyboard passes 90.dp to addRootPadding, and closing it calls removeRootPadding.
        KeyboardVisibilityEvent.setEventListener(requireActivity(), viewLifecycleOwner) { isOpened ->
            if (isOpened) {
                addRootPadding(90.dp)
            } else {
                removeRootPadding()
            }
        }

        // The callback is enabled from the start and bound to the view lifecycle. If the activity
        // can go back, it hides the bottom sheet views; otherwise it navigates to main.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Swallows back presses while the overlay is showing, so the screen cannot be left
                // during the request.
                if (binding.setPasswordLoadingView.isShowing) return

                if (parentActivity.canGoBack()) {
                    parentActivity.hideBottomSheetViews()
                } else {
                    goToMain()
                }
            }
        })

        // A recreated view gets a fresh binding with the overlay hidden, so the overlay is shown
        // again if the surviving view model still has a request running.
        if (viewModel.isRequestInFlight) {
            showLoading()
        }
    }

    override fun onDestroyView() {
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )

        requireActivity().window.attributes =
            requireActivity().window.attributes.apply {
                softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            }

        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun observeEvents() {
        // Collecting in the view's scope cancels the collection when the view is destroyed, so
        // handlers never touch a stale binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect { event ->
                handleEvent(event)
            }
        }
    }

    private fun handleEvent(event: SetPasswordEvent) {
        // Event types not listed here fall through to else and are ignored.
        when (event) {
            is SetPasswordEvent.PasswordNotValid -> handlePasswordNotValid()
            is SetPasswordEvent.PasswordsNotEquals -> handlePasswordNotEquals()
            is SetPasswordEvent.PasswordsEquals -> handlePasswordEquals()
            is SetPasswordEvent.DisableNextButton -> handleDisableNextButton()
            // These two are matched by equality rather than by type, as singletons.
            SetPasswordEvent.PasswordSetSuccess -> handlePasswordSetSuccess()
            SetPasswordEvent.ShowLoading -> handleShowLoading()
            is SetPasswordEvent.Error -> handleError(event.error)
            else -> Unit
        }
    }

    private fun handlePasswordSetSuccess() {
        hideLoading()
        goToMain()
    }

    private fun handleDisableNextButton() {
        binding.setPasswordSingUpBtn.setInactive()
    }

    private fun handlePasswordNotEquals() {
        binding.setPasswordRepeatPasswordInput.showError(
            errorText = requireContext().resources.getString(io.zalvaro.android.core.R.string.set_password_repeat_input_error)
        )

        binding.setPasswordSingUpBtn.setInactive()
    }

    /**
     * Of the event handlers here, this is the only one that enables the sign-up button.
     */
    private fun handlePasswordEquals() {
        binding.setPasswordRepeatPasswordInput.hideError()

        binding.setPasswordSingUpBtn.setActive()
    }

    private fun handlePasswordNotValid() {
        binding.setPasswordPasswordInput.showError(
            errorText = requireContext().resources.getString(io.zalvaro.android.core.R.string.set_password_input_description)
        )

        binding.setPasswordSingUpBtn.setInactive()
    }

    /**
     * Hides the overlay after the activity shows the error, so the user can try again. The button
     * state is left as it was.
     */
    private fun handleError(error: ZalvaRoError) {
        (requireActivity() as ZalvaRoActivity).showErrorView(error)

        hideLoading()
    }

    private fun handleShowLoading() {
        showLoading()

        // The keyboard is hidden through the password input's window token, using context? so a
        // detached fragment skips this step.
        context?.hideKeyboard(binding.setPasswordPasswordInput)
    }

    private fun initInputs() {
        // The first lambda forwards every text change and clears any old error while the user
        // types. The second lambda runs validation only when focus leaves the field.
        binding.setPasswordPasswordInput.bind({ password ->
            viewModel.handleEvent(SetPasswordEvent.SetPassword(password))
            binding.setPasswordPasswordInput.hideError()
        }, { isFocused ->
            if (!isFocused) {
                viewModel.handleEvent(SetPasswordEvent.CheckPasswordNotValid)
            }
        })

        // The repeated field forwards its text the same way, but it ignores focus changes.
        binding.setPasswordRepeatPasswordInput.bind({ password ->
            viewModel.handleEvent(SetPasswordEvent.SetRepeatedPassword(password))
            binding.setPasswordRepeatPasswordInput.hideError()
        }, { _ ->
        })
    }

    private fun initButtons() {
        // The button starts inactive and becomes active only after a PasswordsEquals event.
        binding.setPasswordSingUpBtn.setInactive()
        binding.setPasswordSingUpBtn.setClickAction {
            viewModel.handleEvent(SetPasswordEvent.SendPassword)
        }

        // The throttled listener keeps rapid taps from starting repeated navigations.
        binding.setPasswordClose.setThrottledClickListener {
            goToMain()
        }
    }

    private fun addRootPadding(paddingToAddPx: Int) {
    }

    private fun removeRootPadding() {
    }

    private fun showLoading() {
        binding.setPasswordLoadingView.show()
    }

    private fun hideLoading() {
        binding.setPasswordLoadingView.hide()
    }

    private fun goToRegistrationCode(email: String) {
        // The email goes into the bundle under the key "EMAIL" for the code destination.
        val arg = Bundle().apply {
            putString("EMAIL", email)
        }

        safeNavigate(
            R.id.action_registration_to_code,
            arg
        )
    }

    /**
     * Used by the close button, by back presses when the activity cannot go back, and after
     * success.
     */
    private fun goToMain() {
        safeNavigate(R.id.action_set_password_to_main)
    }
}
