/*
 * Shows a blocking error sheet whose only exit is an OK button that finishes the host activity.
 * onCreate injects dependencies through the App component before the fragment's own setup runs.
 * onCreateView inflates the binding, and onViewCreated wires the button. onCreateDialog makes the
 * sheet fully expanded and impossible to drag, hide or cancel, and clears the default sheet
 * background when it is shown. The companion show method adds the sheet only when none with its
 * tag is already in the given FragmentManager.
 */
package io.zalvaro.android.app.ui.views.error_bottom_sheet

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.zalvaro.android.app.App
import io.zalvaro.android.app.databinding.FragmentErrorBottomSheetDialogBinding
import io.zalvaro.android.core.utils.setThrottledClickListener

class ErrorBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentErrorBottomSheetDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate. The cast throws if the application is not an App
        // instance.
        requireActivity()
            .applicationContext
            .let { it as App }
            .appComponent
            .inject(this)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so initView may only run after this assignment, which onViewCreated
        // ensures.
        binding = FragmentErrorBottomSheetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            this as BottomSheetDialog

            // Turning off cancelling blocks the back button, and the next line blocks taps outside
            // the sheet.
            this@ErrorBottomSheetDialogFragment.isCancelable = false
            setCanceledOnTouchOutside(false)

            behavior.run {
                // Expanded and neither draggable nor hideable, so a swipe cannot close or collapse
                // the sheet.
                state = BottomSheetBehavior.STATE_EXPANDED
                isDraggable = false
                isHideable = false
            }

            setOnShowListener { _ ->
                findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    private fun initView() {
        binding.errorBottomSheetDialogOkBtn.setThrottledClickListener {
            closeApp()
        }
    }

    private fun closeApp() {
        // Finishing the activity also takes this dialog away, because it is hosted in that
        // activity.
        requireActivity().finish()
    }

    companion object {
        fun show(fm: FragmentManager) {
            val fragment = ErrorBottomSheetDialogFragment()
            fragment.arguments = Bundle()

            // The class name is used as the tag both to look up the sheet and to show it, so
            // repeated calls while a sheet is present add nothing.
            if (fm.findFragmentByTag(ErrorBottomSheetDialogFragment::class.java.name) == null) {
                fragment.show(fm, fragment::class.java.name)
            }
        }
    }
}
