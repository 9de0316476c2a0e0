/*
 * Runs the login-by-key screen. Button clicks and key edits go to LoginByKeyViewModel as
 * AuthorizationEvent values. The events that come back through its liveEvent flow drive
 * navigation, the loading overlay and error display. A keyboard visibility listener animates the
 * root's bottom padding through one shared ValueAnimator, and the back button does nothing while
 * loading shows. onViewCreated starts collecting events before it asks for the app language, and
 * it re-shows loading when a request is still running after the view is recreated.
 */
package io.zalvaro.android.app.ui.authorization.login_by_key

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
import io.zalvaro.android.app.databinding.FragmentLoginByKeyBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.core.data.AppLanguage
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.events.AuthorizationEvent
import io.zalvaro.android.core.ui.authorization.login_by_key.LoginByKeyViewModel
import io.zalvaro.android.core.utils.OuterNavigation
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

class LoginByKeyFragment : Fragment() {

    private lateinit var binding: FragmentLoginByKeyBinding
    /**
     * Created on first access with the factory from the application component, so injectComponent
     * has no bearing on this lookup.
     */
    private val viewModel by viewModels<LoginByKeyViewModel> { component.viewModelFactory }
    /**
     * The cast fails with ClassCastException if the fragment is hosted by any other activity type.
     */
    private val parentActivity: ZalvaRoActivity get() = (requireActivity() as ZalvaRoActivity)
    private val component: ApplicationComponent get() = (requireActivity().applicationContext as App).appComponent

    /**
     * The one animator for both padding directions. Each new animation cancels the previous one so
     * two never write padding at once, and onDestroyView clears it.
     */
    private var paddingAnimator: ValueAnimator? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on every onCreateView, so a recreated view is injected again.
        injectComponent()
        binding = FragmentLoginByKeyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.background = createPaperBackgroundGradient()
        binding.root.applySystemBarInsetsAsPadding()
        observeEvents()
        initViews()

        // Keep the content above the soft keyboard while it is shown
        KeyboardVisibilityEvent.setEventListener(requireActivity(), viewLifecycleOwner) { value ->
            if (value) {
                // The animation runs from whatever bottom padding is current to this target.
                addRootPadding(70.dp)
            } else {
                removeRootPadding()
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The callback stays enabled, so the press is consumed and dropped instead of
                    // reaching the system while a request runs.
                    if (binding.lbkLoadingView.isShowing) return

                    // If the activity can still go back, only its bottom-sheet views are closed
                    // and the fragment stays; otherwise the fragment itself is popped.
                    if (parentActivity.canGoBack()) {
                        parentActivity.hideBottomSheetViews()
                    } else {
                        this@LoginByKeyFragment.safePopBackStack()
                    }
                }

            }
        )

        viewModel.handleEvent(AuthorizationEvent.LoadAppLanguage)

        // The ViewModel outlives view recreation, but the new loading view starts hidden, so it
        // must be re-shown for a request already under way.
        if (viewModel.isRequestInFlight) {
            showLoading()
        }
    }


    override fun onDestroyView() {
        // Cancelling stops the update listener from writing padding onto the binding of a view
        // being destroyed.
        paddingAnimator?.cancel()
        paddingAnimator = null
        binding.lbkNotificationView.hide()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Starting from the current paddingBottom lets an interrupted animation continue smoothly. For
     * example, if the keyboard closes halfway at 35, removeRootPadding animates from 35 to 0. Each
     * frame also sets left, top and right padding to 0.
     */
    private fun addRootPadding(value: Int) {
        paddingAnimator?.cancel()
        paddingAnimator = ValueAnimator.ofInt(
            binding.lbkRoot.paddingBottom,
            value
        )
        paddingAnimator?.addUpdateListener {
            binding.lbkRoot.setPadding(0.dp, 0, 0.dp, it.animatedValue as Int)
        }
        paddingAnimator?.duration = 200
        paddingAnimator?.start()
    }

    /**
     * Mirrors addRootPadding with a target of 0.
     */
    private fun removeRootPadding() {
        paddingAnimator?.cancel()
        paddingAnimator = ValueAnimator.ofInt(
            binding.lbkRoot.paddingBottom,
            0.dp
        )
        paddingAnimator?.addUpdateListener {
            binding.lbkRoot.setPadding(0.dp, 0, 0.dp, it.animatedValue as Int)
        }
        paddingAnimator?.duration = 200
        paddingAnimator?.start()
    }

    private fun observeEvents() {
        // Collection is tied to the view lifecycle and is cancelled in onDestroyView, so handlers
        // never touch a binding from an old view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect {
                handleEvent(it)
            }
        }
    }

    private fun handleEvent(event: AuthorizationEvent) {
        // Events the fragment itself sends, or has no work for, fall into empty branches, and the
        // else branch absorbs any other subtype.
        when (event) {
            is AuthorizationEvent.LoginByKey -> {}
            is AuthorizationEvent.LoginSuccess -> goToMain()
            is AuthorizationEvent.OpenLoginByEmail -> goToLoginByEmail()
            is AuthorizationEvent.OpenWriteToSupport -> {}
            is AuthorizationEvent.ShowLoading -> handleShowLoading()
            is AuthorizationEvent.HideLoading -> hideLoading()
            is AuthorizationEvent.LoginFailure -> loginFailure(event.error)
            is AuthorizationEvent.LoginErrorKeyIsEmpty -> handleLoginErrorKeyIsEmpty()
            is AuthorizationEvent.Error -> handleError(event.error)
            is AuthorizationEvent.LoadAppLanguage -> {}
            is AuthorizationEvent.AppLanguageReady -> initPolicyView(event.appLanguage)
            else -> {}
        }
    }

    private fun initPolicyView(appLanguage: AppLanguage) {
    }

    /**
     * The error is shown by the activity rather than this screen, and the overlay is dropped so
     * the form can be used again.
     */
    private fun handleError(error: ZalvaRoError) {
        (requireActivity() as ZalvaRoActivity).showErrorView(error)
        hideLoading()
    }

    private fun handleLoginErrorKeyIsEmpty() {
        val errorText = requireContext().resources.getString(io.zalvaro.android.core.R.string.login_error_key_is_empty)
        binding.lbkKeyInput.showError(errorText)
    }

    private fun handleShowLoading() {
        showLoading()
        // The keyboard is closed once loading starts, which also triggers removeRootPadding
        // through the visibility listener.
        context?.let { it.hideKeyboard(binding.lbkKeyInput) }
    }

    private fun showLoading() {
        binding.lbkLoadingView.show()
    }

    private fun hideLoading() {
        binding.lbkLoadingView.hide()
    }

    private fun goToMain() {
        safeNavigate(R.id.action_loginByKey_to_main)
    }

    /**
     * Hides loading first so the notification is not covered by the overlay.
     */
    private fun loginFailure(error: String) {
        hideLoading()
        showError(error)
    }

    private fun showError(error: String) {
        // An empty string is replaced by the default text. For "" the view gets the default text,
        // a null action and a visible action button. For "Bad key" it gets that text, a no-op
        // action and no button.
        val errorMessage = error.ifEmpty {
            requireContext().resources.getString(io.zalvaro.android.core.R.string.default_error)
        }
        binding.lbkNotificationView.show(
            text = errorMessage,
            type = NotificationType.ERROR,
            action = if (error.isEmpty()) null else ({}),
            needShowActionBtn = error.isEmpty()
        )
    }

    private fun goToLoginByEmail() {
        safeNavigate(R.id.action_loginByKey_to_loginByEmail)
    }

    private fun initViews() {
        // The login button uses its own setClickAction, while the other two buttons are throttled
        // against repeated taps.
        binding.lbkLoginBtn.setClickAction {
            viewModel.handleEvent(AuthorizationEvent.LoginByKey)
        }
        binding.lbkLoginByEmailBtn.setThrottledClickListener {
            viewModel.handleEvent(AuthorizationEvent.OpenLoginByEmail)
        }
        binding.lbkWriteToSupportBtn.setThrottledClickListener {
            // The external support screen is opened before the view model is told, so both happen
            // on each throttled click.
            OuterNavigation.writeToSupport(requireContext())
            viewModel.handleEvent(AuthorizationEvent.OpenWriteToSupport)
        }
        // Every edit stores the key in the view model and clears any shown error, so the empty-key
        // message disappears as soon as typing starts.
        binding.lbkKeyInput.bind({
            viewModel.updateKeyValue(it)
            binding.lbkKeyInput.hideError()
        })
    }

    /**
     * Called from onCreateView before the binding is inflated.
     */
    private fun injectComponent() = component.inject(this)


}
