/*
 * Runs a TV login screen for email and password that is driven by remote-control key callbacks
 * rather than touch focus. Each input and button keeps its own isSelected flag, and the key
 * handlers test these flags in a fixed order to move the selection, open or hide the soft
 * keyboard, or trigger an action. Typed text is pushed into LoginByEmailViewModel, and button
 * actions are sent to it as AuthorizationEvent values. Results come back through the view model's
 * liveEvent stream into handleEvent, which navigates, shows the loading view or shows an error
 * notification. Opening and hiding the keyboard also animates the root's bottom padding, so the
 * content moves with the keyboard.
 */
package io.zalvaro.android.television.ui.authorization.login_by_email

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import io.zalvaro.android.app.databinding.FragmentLoginByEmailBinding
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.QRCodeType
import io.zalvaro.android.core.events.AuthorizationEvent
import io.zalvaro.android.core.ui.authorization.login_by_email.LoginByEmailViewModel
import io.zalvaro.android.core.utils.getDp
import io.zalvaro.android.core.utils.hideKeyboard
import io.zalvaro.android.core.utils.setThrottledClickListener
import io.zalvaro.android.core.utils.showKeyboard
import io.zalvaro.android.core.views.NotificationType
import io.zalvaro.android.television.App
import io.zalvaro.android.television.BackPressHandler
import io.zalvaro.android.television.ZalvaRoActivity
import io.zalvaro.android.television.di.ApplicationComponent
import io.zalvaro.android.television.ui.base.BaseFragment
import kotlinx.coroutines.launch

class LoginByEmailFragment: BaseFragment<FragmentLoginByEmailBinding>(), BackPressHandler {

    /**
     * The viewModels delegate creates the view model lazily on first access, using the factory
     * from the application component, and scopes it to this fragment.
     */
    private val viewModel: LoginByEmailViewModel by viewModels { getComponent().viewModelFactory }
    /**
     * Filled in onViewCreated and cleared in onDestroyView, so it holds views only while the
     * current view exists.
     */
    private var actionViews = arrayListOf<View>()

    /**
     * Only one padding animation exists at a time. Each new padding change cancels the previous
     * animator first, so two animators never write paddingBottom at once.
     */
    private var paddingAnimator: ValueAnimator? = null
    private var lastKeypadHeight: Int? = null
    private var isKeyboardOpen = false
    /**
     * Created on the main looper in createBinding and released in onDestroyView. Delayed keyboard
     * hides are posted here so they can be cancelled with the view.
     */
    private var openMainHandler: Handler? = null


    override fun createBinding(inflater: LayoutInflater): FragmentLoginByEmailBinding {
        // Injection runs before the binding is inflated, so injected members are ready before any
        // view code runs.
        getComponent().inject(this)
        openMainHandler = Handler(requireActivity().mainLooper)
        return FragmentLoginByEmailBinding.inflate(inflater)
    }

    /**
     * Animates the bottom padding from its current value to height over 200 ms. The sides stay at
     * 16dp and the top at 0. For example, if the padding is 0 and height is getDp(90), each frame
     * sets a value between 0 and 90dp.
     */
    private fun addRootPadding(height: Int) {
        // Cancelling first and then starting from the live paddingBottom lets an interrupted
        // animation continue from where it stopped, without a jump.
        paddingAnimator?.cancel()
        paddingAnimator = ValueAnimator.ofInt(binding.lbeRoot.paddingBottom, height).apply {
            addUpdateListener { animator ->
                binding.lbeRoot.setPadding(
                    getDp(16), 0, getDp(16),  animator.animatedValue as Int
                )
            }
            duration = 200
            start()
        }
    }

    /**
     * Same animation as addRootPadding, but the target is 0. Calling it while padding is already 0
     * runs a 200 ms animation that changes nothing.
     */
    private fun removeRootPadding() {
        paddingAnimator?.cancel()
        paddingAnimator = ValueAnimator.ofInt(binding.lbeRoot.paddingBottom, getDp(0)).apply {
            addUpdateListener { animator ->
                binding.lbeRoot.setPadding(
                    getDp(16), 0, getDp(16),  animator.animatedValue as Int
                )
            }
            duration = 200
            start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment instance can outlive its view, so this flag is reset for each new view.
        isKeyboardOpen = false
        observeEvents()
        initInputs()
        initButtons()
        // The pan mode is set both through setSoftInputMode and on the window attributes. The same
        // pair is applied again in onDestroyView.
        requireActivity().window.run {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            attributes = attributes.apply {
                softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            }
        }
        // Email is the starting selection for key navigation. Without it, no branch in the key
        // handlers matches until a selection exists.
        binding.lbeEmailInput.isSelected = true
        actionViews = arrayListOf(
            binding.lbeEmailInput,
            binding.lbePasswordInput,
            binding.lbeLoginBtn,
            binding.lbeForgotPasswordBtn,
            binding.lbeHaveKeyBtn
        )
    }

    override fun onDestroyView() {
        // Pending delayed hideKeyboard calls are removed before the view goes away, because they
        // call requireView.
        openMainHandler?.removeCallbacksAndMessages(null)
        openMainHandler = null
        actionViews.clear()
        // The binding is still used here, before super.onDestroyView runs.
        binding.lbeNotificationView.hide()
        requireActivity().window.run {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            attributes = attributes.apply {
                softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            }
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Reads the real IME visibility from the root window insets. If the view is not attached and
     * the insets are null, the result is false.
     */
    private fun isKeyboardVisible(): Boolean {
        return ViewCompat.getRootWindowInsets(binding.root)?.isVisible(
            WindowInsetsCompat.Type.ime()
        ) ?: false
    }

    /**
     * When the keyboard is showing, Select only closes it. Otherwise the first selected element in
     * this order wins: email, password field, visibility toggle, login, have key, forgot password.
     * Because the password field comes before its toggle, the field wins if both flags are set.
     */
    override fun onKeySelectClicked() {
        if (isKeyboardVisible()) {
            hideKeyboard()
            return
        }
        when {
            binding.lbeEmailInput.isSelected -> openKeyboard(binding.lbeEmailInput)

            binding.lbePasswordInput.isSelected -> openKeyboard(binding.lbePasswordInput)

            // Pressing Select on the visibility toggle switches the password visibility and then
            // opens the keyboard on the password field.
            binding.lbePasswordInput.isPasswordVisibilityContainerSelected -> {
                binding.lbePasswordInput.invokeClickOnPasswordVisibilityContainer()
                openKeyboard(binding.lbePasswordInput)
            }

            binding.lbeLoginBtn.isSelected -> handleLoginClick()

            binding.lbeHaveKeyBtn.isSelected -> handleHaveKeyClick()

            binding.lbeForgotPasswordBtn.isSelected -> handleForgotPasswordClick()
        }
    }

    /**
     * Key input is ignored while the loading view is showing. The vertical order is email,
     * password, login, forgot password, have key. Up moves one step toward email, so pressing it
     * on have key selects forgot password, and pressing it on email does nothing.
     */
    override fun onKeyUpClicked() {
        if (binding.lbeLoadingView.isShowing) return
        if (isKeyboardVisible()) {
            hideKeyboard()
            return
        }
        when {
            binding.lbeEmailInput.isSelected -> return

            // Switching between the two inputs also moves input focus, so typing goes to the field
            // that is now selected.
            binding.lbePasswordInput.isSelected -> {
                binding.lbePasswordInput.isSelected = false
                binding.lbeEmailInput.isSelected = true
                binding.lbePasswordInput.input.clearFocus()
                binding.lbeEmailInput.input.requestFocus()
                hideKeyboard()
            }

            binding.lbeLoginBtn.isSelected -> {
                binding.lbeLoginBtn.isSelected = false
                binding.lbePasswordInput.isSelected = true
            }

            binding.lbeForgotPasswordBtn.isSelected -> {
                binding.lbeForgotPasswordBtn.isSelected = false
                binding.lbeLoginBtn.isSelected = true
            }

            binding.lbeHaveKeyBtn.isSelected -> {
                binding.lbeHaveKeyBtn.isSelected = false
                binding.lbeForgotPasswordBtn.isSelected = true
            }

            // Up from the visibility toggle jumps to email, skipping the password field.
            binding.lbePasswordInput.isPasswordVisibilityContainerSelected -> {
                binding.lbePasswordInput.unselectPasswordVisibilityContainer()
                binding.lbeEmailInput.isSelected = true
                hideKeyboard()
            }
        }
    }

    /**
     * The mirror of onKeyUpClicked. Down moves one step toward have key and does nothing on have
     * key itself. Down from the visibility toggle goes to login.
     */
    override fun onKeyDownClicked() {
        if (binding.lbeLoadingView.isShowing) return
        if (isKeyboardVisible()) {
            hideKeyboard()
            return
        }
        when {
            binding.lbeHaveKeyBtn.isSelected -> return

            binding.lbeForgotPasswordBtn.isSelected -> {
                binding.lbeForgotPasswordBtn.isSelected = false
                binding.lbeHaveKeyBtn.isSelected = true
            }

            binding.lbeLoginBtn.isSelected -> {
                binding.lbeLoginBtn.isSelected = false
                binding.lbeForgotPasswordBtn.isSelected = true
            }

            binding.lbePasswordInput.isSelected -> {
                binding.lbePasswordInput.isSelected = false
                binding.lbeLoginBtn.isSelected = true
                hideKeyboard()
            }

            binding.lbeEmailInput.isSelected -> {
                binding.lbeEmailInput.isSelected = false
                binding.lbePasswordInput.isSelected = true
                binding.lbeEmailInput.input.clearFocus()
                binding.lbePasswordInput.input.requestFocus()
                hideKeyboard()
            }

            binding.lbePasswordInput.isPasswordVisibilityContainerSelected -> {
                binding.lbePasswordInput.unselectPasswordVisibilityContainer()
                binding.lbeLoginBtn.isSelected = true
                hideKeyboard()
            }
        }
    }


    /**
     * Right matters only on the password field. It selects the visibility toggle when the field
     * reports that the toggle should be shown, and otherwise does nothing.
     */
    override fun onKeyRightClicked() {
        if (binding.lbeLoadingView.isShowing) return
        if (isKeyboardVisible()) {
            hideKeyboard()
            return
        }
        when {
            binding.lbePasswordInput.isSelected -> {
                if (binding.lbePasswordInput.isNeedShowPasswordVisibilityContainer()) {
                    binding.lbePasswordInput.selectPasswordVisibilityContainer()
                    hideKeyboard()
                }
            }
        }
    }

    /**
     * Unlike up, down and right, this handler is not blocked by the loading view. On the toggle,
     * it requests focus on the password view without changing any selection flags here.
     */
    override fun onKeyLeftClicked() {
        if (isKeyboardVisible()) {
            hideKeyboard()
            return
        }
        when {
            binding.lbePasswordInput.isPasswordVisibilityContainerSelected -> {
                binding.lbePasswordInput.requestFocus()
            }
        }
    }

    /**
     * The Back key only closes an open keyboard here. Leaving the screen is handled in
     * onBackPressed.
     */
    override fun onKeyBackClicked() {
        if (isKeyboardVisible()) {
            hideKeyboard()
            return
        }
    }


    private fun goBack() {
        // With nothing under this screen, Back leaves the program, as on TV main.
        if (findNavController().previousBackStackEntry == null) requireActivity().finish()
        else findNavController().popBackStack()
    }


    /**
     * Assumes the application object is App. Any other application class makes the cast throw.
     */
    private fun getComponent(): ApplicationComponent
            = (requireActivity().applicationContext as App).appComponent

    private fun observeEvents() {
        // Collection is tied to the view lifecycle, so it stops in onDestroyView and starts again
        // for each new view. Events that arrive while no view exists are not handled here.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect {
                handleEvent(it)
            }
        }
    }


    /**
     * Events without data are matched by equality, and the failure events by type, so their data
     * can be read. Any other event is ignored. The three empty-field errors only show a message
     * and leave the loading view as it is, while both failure events hide it first.
     */
    private fun handleEvent(event: AuthorizationEvent) {
        when {
            event == AuthorizationEvent.OpenLoginByKey -> {
                goToLoginByKey()
            }

            event == AuthorizationEvent.OpenChangePassword -> {
                goToPasswordChanged()
            }

            event == AuthorizationEvent.OpenMain -> {
                goToMain()
            }

            event == AuthorizationEvent.ShowLoading -> {
                handleShowLoading()
            }

            event == AuthorizationEvent.LoginSuccess -> {
                handleLoginSuccess()
            }

            event == AuthorizationEvent.LoginErrorEmailDataIsEmpty -> {
                showError(R.string.login_error_email_data_is_empty)
            }

            event == AuthorizationEvent.LoginErrorEmailLoginIsEmpty -> {
                showError(R.string.login_error_email_login_is_empty)
            }

            event == AuthorizationEvent.LoginErrorEmailPasswordIsEmpty -> {
                showError(R.string.login_error_email_password_is_empty)
            }

            event is AuthorizationEvent.LoginFailure -> {
                loginFailure(event.error)
            }

            event is AuthorizationEvent.LoginFailureInternet -> {
                loginFailureInternet()
            }
        }
    }


    /**
     * The keyboard is closed 200 ms after the loading view appears. runCatching swallows any
     * exception from posting.
     */
    private fun handleShowLoading() {
        showLoading()
        runCatching {
            // The Runnable is posted to openMainHandler, so onDestroyView removes it.
            openMainHandler?.postDelayed({
                hideKeyboard()
            }, 200L)
        }
    }

    private fun initInputs() {
        // Every text change is pushed to the view model at once, so the view model holds the
        // current field values.
        binding.lbeEmailInput.bind(
            onTextChanged = {
                viewModel.updateEmailValue(it)
            },
            onFocusChanged = { /*NO_OP*/ },
            onDoneClicked = {
                hideKeyboard()
            },
            onBackPressed = {
                hideKeyboard()
            },
            onSelectPressed = {
                if (binding.lbeEmailInput.isSelected) {
                    openKeyboard(binding.lbeEmailInput)
                }
            }
        )
        binding.lbePasswordInput.bind(
            onTextChanged = {
                viewModel.updatePasswordValue(it)
            },
            onFocusChanged = { /*NO_OP*/ },
            onDoneClicked = {
                hideKeyboard()
            },
            onBackPressed = {
                hideKeyboard()
            },
            onSelectPressed = {
                if (binding.lbePasswordInput.isSelected) {
                    openKeyboard(binding.lbePasswordInput)
                }
            }
        )
    }

    private fun initButtons() {
        // Clicks go through the same handlers as the Select key, and the throttling limits
        // repeated taps.
        binding.lbeLoginBtn.setThrottledClickListener {
            handleLoginClick()
        }
        binding.lbeHaveKeyBtn.setThrottledClickListener {
            handleHaveKeyClick()
        }
        binding.lbeForgotPasswordBtn.setThrottledClickListener {
            handleForgotPasswordClick()
        }
    }

    private fun handleLoginClick() {
        // Only sends the request. Any outcome handled here returns as an event through
        // handleEvent.
        viewModel.handleEvent(AuthorizationEvent.LoginByEmail)
    }

    private fun handleHaveKeyClick() {
        viewModel.handleEvent(AuthorizationEvent.OpenLoginByKey)
    }

    private fun handleForgotPasswordClick() {
        viewModel.handleEvent(AuthorizationEvent.OpenChangePassword)
    }

    private fun showLoading() {
        binding.lbeLoadingView.show()
    }

    private fun hideLoading() {
        binding.lbeLoadingView.hide()
    }

    private fun loginFailure(error: String) {
        hideLoading()
        showError(error)
    }

    private fun loginFailureInternet() {
        hideLoading()
        showError(R.string.default_no_internet_error)
    }


    /**
     * Resolves the string resource and shows an error notification with no action button.
     */
    private fun showError(error: Int) {
        val errorText = requireContext().resources.getString(error)
        binding.lbeNotificationView.show(
            text = errorText,
            type = NotificationType.ERROR,
            needShowActionBtn = false
        )
    }

    /**
     * An empty message is replaced by default_error. The action is null for an empty message and
     * an empty lambda otherwise. Either way, no action button is shown.
     */
    private fun showError(error: String) {
        val errorText = error.ifEmpty {
            requireContext().resources.getString(R.string.default_error)
        }
        binding.lbeNotificationView.show(
            text = errorText,
            type = NotificationType.ERROR,
            action = if (error.isEmpty()) {
                null
            } else {
                {  }
            },
            needShowActionBtn = false
        )
    }

    /**
     * Assumes the host is ZalvaRoActivity. If it is connected, the view model is told
     * WaitingToOpenMain and the activity disconnects, and navigation waits for a later OpenMain
     * event, which handleEvent routes to goToMain. Otherwise navigation happens at once.
     */
    private fun handleLoginSuccess() {
        val activity = requireActivity() as ZalvaRoActivity
        if (activity.isConnected()) {
            viewModel.handleEvent(AuthorizationEvent.WaitingToOpenMain)
            activity.disconnect(null)
        } else {
            goToMain()
        }
    }

    private fun goToMain() {
        findNavController().navigate(io.zalvaro.android.app.R.id.action_loginByEmail_to_main)
    }

    private fun goToPasswordChanged() {
        // The QR type goes to the destination as a Gson JSON string under the key QR_CODE_TYPE, so
        // the receiving side must read that key and parse it with Gson.
        val args = Bundle().apply { putString( "QR_CODE_TYPE", Gson().toJson(QRCodeType.CHANGE_PASSWORD) ) }
        findNavController().navigate(io.zalvaro.android.app.R.id.action_loginByEmail_to_qr, args)
    }

    private fun goToLoginByKey() {
        findNavController().navigate(io.zalvaro.android.app.R.id.action_loginByEmail_to_loginByKey)
    }

    private fun openKeyboard(view: View) {
        // Shows the keyboard for the given view and raises the content with 90dp of bottom
        // padding.
        isKeyboardOpen = true
        requireContext().showKeyboard(view)
        addRootPadding(getDp(90))
    }


    /**
     * Uses requireView, so it throws if no view exists. This is why the delayed call is removed in
     * onDestroyView.
     */
    private fun hideKeyboard() {
        isKeyboardOpen = false
        requireContext().hideKeyboard(requireView())
        removeRootPadding()
    }

    override fun onBackPressed(): Boolean {
        // A hidden fragment leaves back handling to others by returning false. A visible one
        // always handles back: it closes the keyboard if open, otherwise it goes back (see goBack).
        if (isVisible) {
            if (isKeyboardVisible()) {
                hideKeyboard()
            } else {
                goBack()
            }
            return true
        }
        return false
    }
}
