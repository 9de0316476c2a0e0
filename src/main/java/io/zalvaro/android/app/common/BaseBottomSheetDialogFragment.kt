/*
 * Base for bottom sheet dialogs whose view comes from the binding inflater that each subclass
 * supplies. The sheet opens fully expanded and skips the collapsed state. When the dialog is
 * shown, it tells the optional listener and applies the drag setting. The binding exists only
 * between onCreateView and onDestroyView.
 */
package io.zalvaro.android.app.common

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialogFragment<T : ViewBinding> : BottomSheetDialogFragment() {

    private var _binding: T? = null

    /**
     * This is null before onCreateView and after onDestroyView, so subclasses must handle null
     * when they use it outside that window.
     */
    protected val binding get() = _binding

    protected var isDraggableBehavior = true

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T

    var dialogListener: BottomSheetDialogEventsListener? = null

    fun setListener(dialogListener: BottomSheetDialogEventsListener) {
        this.dialogListener = dialogListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = bindingInflater(inflater, container, false)
        return requireNotNull(_binding).root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setOnShowListener { dialogInterface ->

            dialogListener?.onCreateDialog()

            (dialogInterface as? BottomSheetDialog)?.let { bottomSheetDialog ->
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                    BottomSheetBehavior.from(bottomSheet).apply {
                        // The flag is read only when the dialog is shown, so a subclass must set
                        // isDraggableBehavior before then for the change to take effect.
                        isDraggable = isDraggableBehavior
                    }
                }
            }
        }

        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                onBackKeyPressed()
            }
            // Returning false leaves the dialog's own Back handling in place, so onBackKeyPressed
            // runs alongside it rather than replacing it.
            return@setOnKeyListener false
        }

        return dialog
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.let {
            // With skipCollapsed set, dragging the sheet down hides it instead of stopping at a
            // collapsed height.
            it.skipCollapsed = true
            it.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference here stops the fragment from holding the old view after it is
        // destroyed, since the fragment can outlive its view.
        _binding = null
    }


    open fun onBackKeyPressed() {}

}
