/*
 * Keeps at most one live info sheet per fragment manager, found by its class-name tag. show reuses
 * an open sheet through update, or creates a new one while state is not saved. The fragment
 * injects itself in onCreate, adds an InfoBottomSheetView to its layout, and renders the info it
 * holds. Closes go through the view's hide where a view exists, and its closed listener calls
 * close to dismiss exactly once. A sheet that is closing is invisible to find, so a show during
 * that time creates a fresh sheet.
 */
package io.zalvaro.android.app.ui.views.info_bottom_sheet

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.zalvaro.android.app.App
import io.zalvaro.android.app.databinding.FragmentInfoBottomSheetDialogBinding
import io.zalvaro.android.core.data.ui.InfoType
import io.zalvaro.android.core.data.ui.ZalvaRoInfo
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.setThrottledClickListener
import io.zalvaro.android.core.utils.visible

/**
 * Hosts an [InfoBottomSheetView] above every screen. The dialog window covers the screen with a
 * transparent sheet; the view draws the info sheet at its bottom, and a tap beside it closes it
 * when the info type allows that.
 */
class InfoBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentInfoBottomSheetDialogBinding
    /**
     * Non-null only between onCreateView and onDestroyView; render, update and hide check it.
     */
    private var infoView: InfoBottomSheetView? = null

    // Holds callbacks, so it is not saved: a sheet recreated without it closes itself.
    private var info: ZalvaRoInfo? = null
    /**
     * Set once close begins. It blocks a second dismiss and hides this sheet from find.
     */
    private var isClosing = false

    override fun onCreate(savedInstanceState: Bundle?) {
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
        binding = FragmentInfoBottomSheetDialogBinding.inflate(inflater, container, false)
        binding.root.setPadding(0, 0, 0, 0)
        val view = InfoBottomSheetView(requireContext())
        // Inserted at index 0 with zero height and weight 1, so it takes all the height the
        // layout's other children leave.
        binding.root.addView(view, 0, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        infoView = view
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        infoView?.setOnClosedListener { close() }
        binding.errorBottomSheetDialogOkBtn.setThrottledClickListener { infoView?.hide() }

        val current = info
        if (current == null) close() else render(current)
    }

    override fun onDestroyView() {
        infoView = null
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            this as BottomSheetDialog

            // The dialog's own sheet only carries the view; dragging and hiding belong to the
            // info sheet inside it.
            behavior.run {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
                isDraggable = false
            }

            setOnShowListener { _ ->
                findViewById<View>(R.id.design_bottom_sheet)?.apply {
                    setBackgroundColor(Color.TRANSPARENT)
                    // Stretching the dialog's sheet to full height lets the inner view cover the
                    // screen and catch taps beside the info sheet.
                    layoutParams = layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
                }
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Back closes through the view, so the info's onClosed runs as for any other close.
        infoView?.hide()
        super.onCancel(dialog)
    }

    /**
     * Shows new info in the sheet that is already open instead of stacking a second one.
     */
    private fun update(info: ZalvaRoInfo) {
        this.info = info
        // Before the view exists, the info is only stored, and onViewCreated renders it.
        if (infoView != null) render(info)
    }

    private fun render(info: ZalvaRoInfo) {
        val view = infoView ?: return
        view.show(info)
        // A loading sheet cannot be closed with back; every other type can.
        isCancelable = view.canHide()
        // Only an unknown type has no buttons of its own, so it gets the OK button to close.
        if (info.infoType == InfoType.UNEXPECTED) {
            binding.errorBottomSheetDialogOkBtn.visible()
        } else {
            binding.errorBottomSheetDialogOkBtn.gone()
        }
    }

    private fun close() {
        if (isClosing) return
        isClosing = true
        dismissAllowingStateLoss()
    }

    companion object {
        private val TAG = InfoBottomSheetDialogFragment::class.java.name

        private fun find(fm: FragmentManager): InfoBottomSheetDialogFragment? =
            (fm.findFragmentByTag(TAG) as? InfoBottomSheetDialogFragment)?.takeUnless { it.isClosing }

        /**
         * Shows [info], reusing the sheet that is open. Nothing is shown once the activity has
         * saved its state.
         */
        fun show(fm: FragmentManager, info: ZalvaRoInfo) {
            find(fm)?.let {
                it.update(info)
                return
            }
            // Checked only after the reuse above. An open sheet still takes new info after state
            // is saved, but a new sheet is never committed then.
            if (fm.isStateSaved) return
            // showNow commits at once, so find sees this sheet immediately and a following show
            // reuses it.
            InfoBottomSheetDialogFragment().apply { this.info = info }.showNow(fm, TAG)
        }

        /**
         * Closes the open sheet, running its onClosed callback.
         */
        fun hide(fm: FragmentManager) {
            val fragment = find(fm) ?: return
            // Uses the view's hide when the view exists; otherwise the fragment is dismissed
            // directly.
            fragment.infoView?.hide() ?: fragment.close()
        }

        /**
         * A sheet that is already closing counts as not showing.
         */
        fun isShowing(fm: FragmentManager): Boolean = find(fm) != null
    }
}
