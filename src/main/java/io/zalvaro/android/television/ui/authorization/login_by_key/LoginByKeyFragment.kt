/*
 * Runs a TV login-by-key screen where the remote's up, down, select and back keys move a selection
 * highlight through four views and trigger their actions. Clicks and select presses become events
 * sent to the view model. Events collected from its liveEvent stream show or hide loading, show
 * errors or navigate. Keyboard visibility is read from window insets on each key press, and while
 * the keyboard shows, every key only hides it. Opening and hiding the keyboard also animates the
 * root's bottom padding between 90dp and 0.
 */
package io.zalvaro.android.television.ui.authorization.login_by_key

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import io.zalvaro.android.app.databinding.FragmentLoginByKeyBinding
import io.zalvaro.android.core.R
import io.zalvaro.android.app.R as AppR
import io.zalvaro.android.core.data.ui.QRCodeType
import io.zalvaro.android.core.events.AuthorizationEvent
import io.zalvaro.android.core.ui.authorization.login_by_key.LoginByKeyViewModel
import io.zalvaro.android.core.utils.getDp
import io.zalvaro.android.core.utils.hideKeyboard
import io.zalvaro.android.core.utils.setThrottledClickListener
import io.zalvaro.android.core.utils.showKeyboard
import io.zalvaro.android.core.views.NotificationType
import io.zalvaro.android.television.App
import io.zalvaro.android.television.di.ApplicationComponent
import io.zalvaro.android.television.ui.base.BaseFragment
import kotlinx.coroutines.launch

class LoginByKeyFragment : BaseFragment<FragmentLoginByKeyBinding>() {

    /**
     * Looked up again on every access from the application context; createBinding uses it to
     * inject this fragment before inflating the layout.
     */
    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent

    private val viewModel: LoginByKeyViewModel by viewModels { component.viewModelFactory }

    /**
     * Kept so each new padding animation can cancel the running one first, leaving only one
     * animator writing paddingBottom.
     */
    private var paddingAnimator: ValueAnimator? = null
    /**
     * List order is the up/down navigation order: index 0 is the key input and the last entry is
     * the login-by-email button. It stays empty until onViewCreated fills it, and onDestroyView
     * clears it, so the key handlers return early when there is no view.
     */
    private var actionViews: ArrayList<View> = arrayListOf()

    override fun createBinding(inflater: LayoutInflater): FragmentLoginByKeyBinding {
        component.inject(this)
        return FragmentLoginByKeyBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvents()
        initViews()
        // The key input starts highlighted, so the first select press opens the keyboard.
        binding.lbkKeyInput.isSelected = true
        actionViews = arrayListOf(
            binding.lbkKeyInput,
            binding.lbkLoginBtn,
            binding.lbkWriteToSupportBtn,
            binding.lbkLoginByEmailBtn
        )
    }

    override fun onDestroyView() {
        binding.lbkNotificationView.hide()
        actionViews.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Acts on the first highlighted view in the order of the when branches; if nothing is
     * highlighted, select does nothing.
     */
    override fun onKeySelectClicked() {
        if (isKeyboardVisible) {
            hideKeyboard()
        } else {
            when {
                binding.lbkKeyInput.isSelected -> openKeyboard(binding.lbkKeyInput)

                binding.lbkLoginBtn.isSelected -> handleLoginClick()

                binding.lbkWriteToSupportBtn.isSelected -> handleSupportClick()

                binding.lbkLoginByEmailBtn.isSelected -> handleLoginByEmailClick()

            }
        }
    }

    override fun onKeyUpClicked() {
        if (isKeyboardVisible) {
            hideKeyboard()
        } else {
            if (actionViews.isEmpty()) return
            // Already at the top, so up leaves the selection unchanged.
            if (actionViews.first().isSelected) return
            // With nothing highlighted, up starts at the first entry rather than the last.
            if (binding.lbkRoot.isNoSelectedViews()) {
                actionViews[0].isSelected = true
                return
            }

            // Moves the highlight one entry back; for example, the login button at index 1 passes
            // it to the key input at index 0.
            for (i in 1 until actionViews.size) {
                if (actionViews[i].isSelected) {
                    binding.lbkRoot.unselectAllViews()
                    actionViews[i - 1].isSelected = true
                    return
                }
            }
            // Reached only when a highlighted view is not in actionViews, and clears that
            // highlight.
            binding.lbkRoot.unselectAllViews()
        }
    }

    override fun onKeyDownClicked() {
        if (isKeyboardVisible) {
            hideKeyboard()
        } else {
            if (actionViews.isEmpty()) return
            if (actionViews.last().isSelected) return
            // With nothing highlighted, down also starts at index 0.
            if (binding.lbkRoot.isNoSelectedViews()) {
                actionViews[0].isSelected = true
                return
            }

            // The loop stops before the last index because that case returned above; for example,
            // write-to-support at index 2 moves to login-by-email at index 3.
            for (i in 0 until actionViews.size - 1) {
                if (actionViews[i].isSelected) {
                    binding.lbkRoot.unselectAllViews()
                    actionViews[i + 1].isSelected = true
                    return
                }
            }
            binding.lbkRoot.unselectAllViews()
        }
    }

    override fun onKeyBackClicked() {
        if (isKeyboardVisible) {
            hideKeyboard()
        } else {
            goBack()
        }
    }

    private fun goBack() {
        findNavController().popBackStack()
    }

    /**
     * Animates bottom padding from its current value to value over 200 ms and keeps 16dp side
     * padding and zero top padding. Starting from the current padding lets a reversed animation
     * continue from where the cancelled one stopped.
     */
    private fun addRootPadding(value: Int) {
        paddingAnimator?.cancel()
        paddingAnimator = ValueAnimator.ofInt(binding.lbkRoot.paddingBottom, value).apply {
            addUpdateListener {
                binding.lbkRoot.setPadding(
                    16.getDp(), 0, 16.getDp(),
                    it.animatedValue as Int
                )
            }
        }
        paddingAnimator?.duration = 200
        paddingAnimator?.start()
    }

    private fun removeRootPadding() {
        paddingAnimator?.cancel()
        paddingAnimator = ValueAnimator.ofInt(binding.lbkRoot.paddingBottom, 0.getDp()).apply {
            addUpdateListener {
                binding.lbkRoot.setPadding(
                    16.getDp(), 0, 16.getDp(),
                    it.animatedValue as Int
                )
            }
        }
        paddingAnimator?.duration = 200
        paddingAnimator?.start()
    }

    private fun observeEvents() {
        // Collection runs in the view lifecycle scope, so it ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect {
                handleEvent(it)
            }
        }
    }

    private fun handleEvent(event: AuthorizationEvent) {
        // Any event type not listed here is ignored.
        when (event) {
            is AuthorizationEvent.OpenLoginByEmail -> goToLoginByEmail()
            is AuthorizationEvent.ShowLoading -> handleShowLoading()
            is AuthorizationEvent.HideLoading -> hideLoading()
            is AuthorizationEvent.LoginSuccess -> goToMain()
            is AuthorizationEvent.LoginFailure -> loginFailure(event.error)
            is AuthorizationEvent.LoginErrorKeyIsEmpty ->
                showError(requireContext().resources.getString(R.string.login_error_key_is_empty))

            else -> {}
        }
    }

    /**
     * The keyboard is hidden whenever loading starts.
     */
    private fun handleShowLoading() {
        showLoading()
        hideKeyboard()
    }

    private fun showLoading() {
        binding.lbkLoadingView.show()
    }

    private fun hideLoading() {
        binding.lbkLoadingView.hide()
    }

    private fun goToMain() {
        findNavController().navigate(AppR.id.action_loginByKey_to_main)
    }

    private fun loginFailure(error: String) {
        hideLoading()
        showError(error)
    }

    /**
     * An empty message is replaced by the default_error string. The action is null for an empty
     * message and a no-op lambda otherwise, and the action button stays hidden in both cases.
     */
    private fun showError(error: String) {
        binding.lbkNotificationView.show(
            error.ifEmpty { requireContext().resources.getString(R.string.default_error) },
            NotificationType.ERROR,
            action = if (error.isEmpty()) null else {
                {}
            },
            needShowActionBtn = false
        )
    }

    private fun goToLoginByEmail() {
        findNavController().navigate(AppR.id.action_loginByKey_to_loginByEmail)
    }

    private fun initViews() {
        binding.lbkLoginBtn.setThrottledClickListener {
            handleLoginClick()
        }

        binding.lbkLoginByEmailBtn.setThrottledClickListener {
            handleLoginByEmailClick()
        }

        binding.lbkWriteToSupportBtn.setThrottledClickListener {
            handleSupportClick()
        }

        binding.lbkKeyInput.bind(
            onTextChanged = { viewModel.updateKeyValue(it) },
            onDoneClicked = { hideKeyboard() },
            onBackPressed = { hideKeyboard() },
            onSelectPressed = { if (binding.lbkKeyInput.isSelected) openKeyboard(binding.lbkKeyInput) }
        )
    }

    private fun handleLoginClick() {
        viewModel.handleEvent(AuthorizationEvent.LoginByKey)
    }

    private fun handleLoginByEmailClick() {
        viewModel.handleEvent(AuthorizationEvent.OpenLoginByEmail)
    }

    private fun handleSupportClick() {
        val args = Bundle()
        // The QR code type is passed to the next screen as a Gson JSON string under the key
        // QR_CODE_TYPE.
        args.putString("QR_CODE_TYPE", Gson().toJson(QRCodeType.SUPPORT))
        findNavController().navigate(AppR.id.action_loginByKey_to_qr, args)
    }

    /**
     * Returns false when the root has no window insets, for example before it is attached.
     */
    private val isKeyboardVisible: Boolean
        get() = ViewCompat.getRootWindowInsets(binding.root)
            ?.isVisible(WindowInsetsCompat.Type.ime())
            ?: false

    private fun openKeyboard(view: View) {
        requireContext().showKeyboard(view)
        // Opening the keyboard raises the bottom padding to 90dp, and hideKeyboard animates it
        // back to 0.
        addRootPadding(90.getDp())
    }

    private fun hideKeyboard() {
        requireContext().hideKeyboard(requireView())
        removeRootPadding()
    }

}
