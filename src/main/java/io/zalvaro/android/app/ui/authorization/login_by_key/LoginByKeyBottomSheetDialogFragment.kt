/*
 * Shows a bottom sheet for logging in with a key, taken either from the clipboard or typed by
 * hand. The sheet draws whatever state the view model publishes and passes user actions back to
 * it. On view creation it wires up the buttons and the field, sends the clipboard once to onShown,
 * then collects uiState into render and effects into handleEffect. A window-focus listener checks
 * the clipboard again whenever focus returns. render compares each state with renderedMode and
 * renderedHasError, so one-time work runs only when these change. A successful login reaches the
 * host as a fragment result under REQUEST_KEY.
 */
package io.zalvaro.android.app.ui.authorization.login_by_key

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.zalvaro.android.app.App
import io.zalvaro.android.app.databinding.FragmentLoginByKeyBottomSheetBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.core.R
import io.zalvaro.android.core.ui.authorization.login_by_key.LoginByKeyBottomSheetEffect
import io.zalvaro.android.core.ui.authorization.login_by_key.LoginByKeyBottomSheetUiState
import io.zalvaro.android.core.ui.authorization.login_by_key.LoginByKeyBottomSheetViewModel
import io.zalvaro.android.core.ui.authorization.login_by_key.LoginByKeyError
import io.zalvaro.android.core.ui.authorization.login_by_key.LoginByKeyMode
import io.zalvaro.android.core.utils.getDp
import io.zalvaro.android.core.utils.showKeyboard
import io.zalvaro.android.core.views.EditTextWithBackPressedEventListener
import kotlinx.coroutines.launch

class LoginByKeyBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {
        const val REQUEST_KEY = "login_by_key_sheet_request"
        const val RESULT_LOGIN_SUCCESS = "login_by_key_sheet_login_success"
        val TAG: String = LoginByKeyBottomSheetDialogFragment::class.java.name

        /**
         * Does nothing if a fragment with TAG is already in fm, so repeated calls open at most one
         * sheet.
         */
        fun show(fm: FragmentManager) {
            if (fm.findFragmentByTag(TAG) != null) return
            LoginByKeyBottomSheetDialogFragment().show(fm, TAG)
        }

        /**
         * The listener is on host.childFragmentManager, so it only hears the result when the sheet
         * was shown with that manager. It also uses host.viewLifecycleOwner, so call it once the
         * host's view exists. A bundle without RESULT_LOGIN_SUCCESS counts as false and is
         * ignored.
         */
        fun setLoginSuccessListener(host: Fragment, onSuccess: () -> Unit) {
            host.childFragmentManager.setFragmentResultListener(
                REQUEST_KEY,
                host.viewLifecycleOwner,
            ) { _, bundle ->
                if (bundle.getBoolean(RESULT_LOGIN_SUCCESS, false)) {
                    onSuccess()
                }
            }
        }
    }

    /**
     * Looked up on every access through the activity's application, so it needs an attached
     * activity.
     */
    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent
    private val viewModel: LoginByKeyBottomSheetViewModel by viewModels { component.viewModelFactory }

    private lateinit var binding: FragmentLoginByKeyBottomSheetBinding

    /**
     * Timestamp of the last clip handed to the view model, used to skip rechecks of the same clip.
     * It is null when there is no clip or no clipboard service.
     */
    private var lastHandledClipTimestamp: Long? = null

    // Suppresses onKeyChanged while the field is filled programmatically.
    private var isBindingKeyText: Boolean = false
    /**
     * Null until the first render, so the first state always counts as a mode change.
     */
    private var renderedMode: LoginByKeyMode? = null
    /**
     * Null until the first renderError, so the first call always applies field backgrounds and
     * padding.
     */
    private var renderedHasError: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        component.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentLoginByKeyBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Resizing the window for the keyboard keeps the key field above it.
        dialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
        )
        // Opens fully expanded instead of at the collapsed peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // The sheet container can only be found once the dialog is shown. Clearing its background
        // leaves only the layout's own background visible.
        dialog.setOnShowListener {
            val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            sheet?.setBackgroundColor(Color.TRANSPARENT)
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        refreshClipboard(initial = true)
        observeState()
        observeEffects()

        // Focus returns after the user leaves to copy a key elsewhere, so the clipboard is read
        // again then.
        view.viewTreeObserver.addOnWindowFocusChangeListener(windowFocusListener)
    }

    /**
     * Kept as a field so the same instance can be removed in onDestroyView.
     */
    private val windowFocusListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
        if (hasFocus) refreshClipboard(initial = false)
    }

    override fun onDestroyView() {
        view?.viewTreeObserver?.removeOnWindowFocusChangeListener(windowFocusListener)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // On a configuration change the dialog is dismissed and rebuilt, so onSheetDismissed is
        // skipped to keep the view model's state. With no activity, the check still calls it.
        if (activity?.isChangingConfigurations != true) {
            viewModel.onSheetDismissed()
        }
        super.onDismiss(dialog)
    }

    private fun initViews() = with(binding) {
        lbksConfirmBtn.setAlphaInactiveStyle(true)
        lbksConfirmBtn.setActive()
        lbksConfirmBtn.setTransparentLoadingOverlay()
        lbksConfirmBtn.setClickAction { viewModel.onConfirmClicked() }

        lbksSecondaryBtn.setAlphaInactiveStyle(true)
        lbksSecondaryBtn.setActive()
        // The state is read at click time. In MANUAL the button cancels; in EMPTY or CLIPBOARD it
        // switches to manual entry.
        lbksSecondaryBtn.setClickAction {
            if (viewModel.uiState.value.mode == LoginByKeyMode.MANUAL) {
                viewModel.onCancelClicked()
            } else {
                viewModel.onEnterManuallyClicked()
            }
        }

        lbksDescription.setText(R.string.key_empty_subtitle)

        lbksClearBtn.setOnClickListener {
            // This goes through the text watcher, so the view model receives an empty key.
            lbksKeyInput.setText("")
        }

        // Both callbacks are empty, so back and select presses reported by the field do nothing
        // here.
        lbksKeyInput.setOnBackPressListener(object : EditTextWithBackPressedEventListener {
            override fun onBackPressed() {}
            override fun onSelectPressed() {}
        })

        lbksKeyInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Skipped while prefillKeyInput writes text, so the view model is not sent back
                // its own value. A null Editable is reported as "".
                if (isBindingKeyText) return
                viewModel.onKeyChanged(s?.toString().orEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { render(it) }
        }
    }

    private fun observeEffects() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.effect.collect { handleEffect(it) }
        }
    }

    private fun render(state: LoginByKeyBottomSheetUiState) = with(binding) {
        val isEmpty = state.mode == LoginByKeyMode.EMPTY
        val isClipboard = state.mode == LoginByKeyMode.CLIPBOARD
        val isManual = state.mode == LoginByKeyMode.MANUAL

        // Resets the ripple only when the mode changes, not on every emitted state.
        if (renderedMode != state.mode) lbksSecondaryBtn.resetRipple()

        val titleRes = when (state.mode) {
            LoginByKeyMode.EMPTY -> R.string.key_empty_title
            LoginByKeyMode.CLIPBOARD -> R.string.key_clicboard_title
            LoginByKeyMode.MANUAL -> R.string.key_manual_title
        }
        lbksTitle.setText(titleRes)

        // EMPTY shows only the description, CLIPBOARD shows the paste row, and MANUAL shows the
        // editable field.
        lbksDescription.isVisible = isEmpty
        lbksFieldContainer.isVisible = !isEmpty
        lbksPasteRow.isVisible = isClipboard
        lbksKeyInput.isVisible = isManual

        if (isClipboard) {
            lbksPasteValue.setText(state.keyValue)
        }
        // Runs only when entering MANUAL. Later MANUAL states leave the typed text and cursor
        // alone; otherwise each keystroke's state would rewrite the field.
        if (isManual && renderedMode != LoginByKeyMode.MANUAL) {
            prefillKeyInput(state.keyValue)
            lbksKeyInput.requestFocus()
            // Puts the cursor after the prefilled text, or at 0 when the text is null.
            lbksKeyInput.setSelection(lbksKeyInput.text?.length ?: 0)
            context?.showKeyboard(lbksKeyInput)
        }
        lbksKeyInput.setInputLocked(state.isLoading)

        renderError(state, isManual)

        lbksConfirmBtn.isVisible = !isEmpty
        if (!isEmpty) {
            // MANUAL with an error gives the repeat title, MANUAL without one gives confirm, and
            // CLIPBOARD gives the clipboard confirm title.
            val confirmTitle = when {
                isManual && state.error != null -> R.string.key_manual_button_repeat
                isManual -> R.string.key_manual_button_confirm
                else -> R.string.key_clicboard_button_confirm
            }
            lbksConfirmBtn.setButtonTitle(getString(confirmTitle))

            renderConfirmButtonState(state)
        }

        val secondaryTitle = when {
            isManual -> R.string.key_manual_button_cancel
            else -> R.string.key_clicboard_button_manual
        }
        lbksSecondaryBtn.setButtonTitle(getString(secondaryTitle))
        // The border uses the same color as the background: light blue in EMPTY, transparent
        // otherwise.
        val secondaryBackground = if (isEmpty) R.color.light_blue else android.R.color.transparent
        lbksSecondaryBtn.setButtonBackgroundColor(secondaryBackground)
        lbksSecondaryBtn.setButtonBorderColor(secondaryBackground)
        // While loading, the secondary button is disabled except in MANUAL, where cancel stays
        // available.
        if (state.isLoading && !isManual) {
            lbksSecondaryBtn.setInactive()
        } else {
            lbksSecondaryBtn.setActive()
        }

        // 20dp in EMPTY, 14dp otherwise. layoutParams is only reassigned when the value differs,
        // avoiding a relayout on every state.
        val bottomMargin = if (isEmpty) getDp(20) else getDp(14)
        val margin = lbksSecondaryBtn.layoutParams as? ViewGroup.MarginLayoutParams
        if (margin != null && margin.bottomMargin != bottomMargin) {
            margin.bottomMargin = bottomMargin
            lbksSecondaryBtn.layoutParams = margin
        }

        // Stored last, so the checks above compare against the previous mode.
        renderedMode = state.mode
    }

    private fun renderError(state: LoginByKeyBottomSheetUiState, isManual: Boolean) = with(binding) {
        val error = state.error
        val hasError = error != null

        // Without an error the old text stays but the view is INVISIBLE, which keeps its space so
        // the layout does not shift.
        error?.let { lbksError.setText(it.hintRes()) }
        lbksError.visibility = when {
            state.mode == LoginByKeyMode.EMPTY -> View.GONE
            hasError -> View.VISIBLE
            else -> View.INVISIBLE
        }

        // Backgrounds, padding and the clear button only change when the presence of an error
        // flips.
        if (renderedHasError == hasError) return@with
        renderedHasError = hasError

        val fieldBackground = if (hasError) {
            R.drawable.background_login_by_key_field_error
        } else {
            R.drawable.background_login_by_key_field
        }
        val padding = getDp(14)
        lbksPasteRow.setBackgroundResource(fieldBackground)
        lbksPasteRow.setPadding(padding, padding, padding, padding)

        // In MANUAL with an error, the 40dp end padding leaves room for the clear button.
        val endPadding = if (hasError && isManual) getDp(40) else padding
        lbksKeyInput.setBackgroundResource(fieldBackground)
        lbksKeyInput.setPadding(padding, padding, endPadding, padding)

        lbksClearBtn.visibility = if (hasError && isManual) View.VISIBLE else View.GONE
    }

    @StringRes
    private fun LoginByKeyError.hintRes(): Int = when (this) {
        LoginByKeyError.WRONG_KEY -> R.string.key_manual_input_hint_error1
        LoginByKeyError.CONNECTION -> R.string.key_manual_input_hint_error2
    }

    private fun renderConfirmButtonState(state: LoginByKeyBottomSheetUiState) {
        // While loading, the title is hidden and the loading state is shown instead. Otherwise
        // isConfirmEnabled decides whether the button is active.
        if (state.isLoading) {
            binding.lbksConfirmBtn.setActive()
            binding.lbksConfirmBtn.setTitleVisible(false)
            binding.lbksConfirmBtn.setLoading()
        } else {
            binding.lbksConfirmBtn.hideLoading()
            binding.lbksConfirmBtn.setTitleVisible(true)
            if (state.isConfirmEnabled) binding.lbksConfirmBtn.setActive()
            else binding.lbksConfirmBtn.setInactive()
        }
    }

    private fun prefillKeyInput(value: String?) {
        // setText calls afterTextChanged synchronously, so the flag is set before and cleared
        // after.
        isBindingKeyText = true
        binding.lbksKeyInput.setText(value)
        isBindingKeyText = false
    }

    private fun handleEffect(effect: LoginByKeyBottomSheetEffect) {
        when (effect) {
            LoginByKeyBottomSheetEffect.LoginSuccess -> {
                // Sent through this fragment's parent manager before dismissing.
                // dismissAllowingStateLoss also works after state has been saved.
                setFragmentResult(
                    REQUEST_KEY,
                    bundleOf(RESULT_LOGIN_SUCCESS to true),
                )
                dismissAllowingStateLoss()
            }
            LoginByKeyBottomSheetEffect.Dismiss -> dismissAllowingStateLoss()
        }
    }

    private fun refreshClipboard(initial: Boolean) {
        val timestamp = currentClipTimestamp()
        // Later checks stop when the clip's timestamp matches the last one handled. For example,
        // copying at T and then refocusing twice sends the clip only once. A null timestamp is
        // always rechecked, and the initial call always proceeds.
        if (!initial && timestamp != null && timestamp == lastHandledClipTimestamp) return
        lastHandledClipTimestamp = timestamp

        val text = readClipboardText()
        // The first read goes to onShown and later reads go to onClipboardChecked. Either may
        // receive null.
        if (initial) viewModel.onShown(text) else viewModel.onClipboardChecked(text)
    }

    private fun currentClipTimestamp(): Long? {
        val clipboard = requireContext()
            .getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return null
        return clipboard.primaryClipDescription?.timestamp
    }

    private fun readClipboardText(): String? {
        val clipboard = requireContext()
            .getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return null
        val clip = clipboard.primaryClip ?: return null
        if (clip.itemCount < 1) return null
        // Only the first item is used, turned into text and trimmed; blank text becomes null. For
        // example, "  abc \n" becomes "abc", and "   " becomes null.
        return clip.getItemAt(0)?.coerceToText(requireContext())?.toString()?.trim()?.takeIf { it.isNotBlank() }
    }
}
