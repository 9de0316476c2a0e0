/*
 * A full-screen DialogFragment base that inflates a view binding supplied by the subclass and
 * turns key presses on the dialog into calls to overridable hooks that do nothing by default. The
 * binding is held only between onCreateView and onDestroyView. The dialog's key listener passes
 * each key-down event that is not a repeat to handleKeyEvent. handleKeyEvent maps the key code
 * through getPaperKey, throttles select and back, and calls the matching hook. dialogListener must
 * be set before the dialog is shown, or it misses the show callback.
 */
package io.zalvaro.android.television.ui.main.subscription_selector

import android.app.Dialog
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import io.zalvaro.android.app.R
import io.zalvaro.android.core.utils.PaperKey
import io.zalvaro.android.core.utils.getPaperKey

abstract class BaseBottomSheetDialogFragment<T : ViewBinding> : DialogFragment() {

    abstract fun getBindingInflater(): (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> T

    /**
     * Non-null only between onCreateView and onDestroyView, so getBinding returns null outside
     * that window.
     */
    private var _binding: T? = null

    protected fun getBinding(): T? = _binding

    protected var isDraggableBehavior = true
    var dialogListener: BottomSheetDialogEventsListener? = null

    /**
     * Time in elapsedRealtime milliseconds of the last accepted select or back press.
     */
    var lastClickedTime: Long = 0L

    fun setListener(dialogListener: BottomSheetDialogEventsListener) {
        this.dialogListener = dialogListener
    }

    override fun getTheme() = R.style.NoPaddingDialog

    override fun onStart() {
        super.onStart()
        // Runs on every start: it clears the decor padding and stretches the window to fill the
        // screen.
        dialog?.window?.run {
            decorView.setPadding(0, 0, 0, 0)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false because the fragment attaches the returned root itself.
        _binding = getBindingInflater().invoke(inflater, container, false)
        return requireNotNull(_binding).root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener { dialogListener?.onCreateDialog() }
            // Always returns false, so the dialog's own key handling still runs whatever the hooks
            // do.
            setOnKeyListener { di, p1, event ->
                if (event!!.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                    handleKeyEvent(event)
                }
                false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the root hold focus as soon as the view exists, without a touch first.
        view.isFocusableInTouchMode = true
        view.requestFocus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    open fun onBackKeyPressed() {}

    fun isNoSelectedViews(viewGroup: ViewGroup): Boolean {
        // Checks direct children only, and returns true for an empty group.
        return viewGroup.children.find { view -> view.isSelected } == null
    }

    /**
     * The JvmName keeps this extension from sharing a JVM signature with the member function
     * below.
     */
    @JvmName("unselectAllViewsOf") fun ViewGroup.unselectAllViews() = unselectAllViews(this)

    fun unselectAllViews(viewGroup: ViewGroup) {
        viewGroup.children.forEach { view ->
            if (view.isSelected) {
                view.isSelected = false
            }
        }
    }

    /**
     * Returns false for a throttled press, true when a hook ran, and null for a key with no hook.
     * Select and back share one timer: select at 5000 ms, then back at 5600 ms, gives a gap of
     * 600, which is below 1000, so the back press is dropped.
     */
    fun handleKeyEvent(event: KeyEvent) = when (val key = getPaperKey(event.keyCode)) {
        PaperKey.SELECT, PaperKey.BACK -> {
            // Ignore repeated select/back presses within one second
            if ((SystemClock.elapsedRealtime() - lastClickedTime) < 1000) {
                false
            } else {
                // Only accepted presses move the timestamp, so the window counts from the last
                // accepted press.
                lastClickedTime = SystemClock.elapsedRealtime()
                handlePaperKeyEvent(key)
            }
        }

        else -> {
            handlePaperKeyEvent(key)
        }
    }

    /**
     * Any key other than the six listed returns null without calling a hook.
     */
    private fun handlePaperKeyEvent(key: PaperKey): Boolean? {
        when (key) {
            PaperKey.SELECT -> onKeySelectClicked()
            PaperKey.BACK -> onKeyBackClicked()
            PaperKey.UP -> onKeyUpClicked()
            PaperKey.DOWN -> onKeyDownClicked()
            PaperKey.RIGHT -> onKeyRightClicked()
            PaperKey.LEFT -> onKeyLeftClicked()
            else -> return null
        }
        return true
    }

    open fun onKeySelectClicked() {}
    open fun onKeyDeleteClicked() {}
    open fun onKeyBackClicked() {}
    open fun onKeyUpClicked() {}
    open fun onKeyDownClicked() {}
    open fun onKeyRightClicked() {}
    open fun onKeyLeftClicked() {}
}
