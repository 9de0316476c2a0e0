/*
 * Shows a sheet that cannot be dragged, hidden or cancelled, offering a buy button and a log-in
 * button. It reports the choice as a Boolean fragment result on the manager that holds it. The
 * parent calls setResultListener to receive the result and show to open the sheet in its
 * childFragmentManager. The sheet dismisses itself right after sending the result.
 */
package io.zalvaro.android.app.ui.views.no_purchase_bottom_sheet

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.zalvaro.android.app.databinding.FragmentNoPurchaseBottomSheetDialogBinding

/**
 * Tells a user without a purchase to buy a subscription or to log in with an account that has
 * one. The choice goes back to the parent through a fragment result.
 */
class NoPurchaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentNoPurchaseBottomSheetDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNoPurchaseBottomSheetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Buy sends true and log in sends false.
        binding.noPurchaseBottomSheetBuyBtn.setClickAction { sendResult(true) }
        binding.noPurchaseBottomSheetLoginBtn.setClickAction { sendResult(false) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            this as BottomSheetDialog

            // The sheet stays until one of its two buttons is chosen.
            this@NoPurchaseBottomSheetDialogFragment.isCancelable = false
            setCanceledOnTouchOutside(false)

            behavior.run {
                state = BottomSheetBehavior.STATE_EXPANDED
                isDraggable = false
                // Neither hideable nor draggable, so the sheet cannot be swiped away.
                isHideable = false
            }

            setOnShowListener { _ ->
                findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    private fun sendResult(isOk: Boolean) {
        // Sent on parentFragmentManager, which is the parent's childFragmentManager when the sheet
        // was opened through show; that is where setResultListener listens.
        parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to isOk))
        dismissAllowingStateLoss()
    }

    companion object {
        private const val REQUEST_KEY = "NO_PURCHASE_REQUEST_KEY"
        private const val RESULT_KEY = "NO_PURCHASE_RESULT_KEY"

        /**
         * Shows the sheet in the parent's child fragment manager; a sheet already shown there is
         * not shown twice.
         */
        fun show(fm: FragmentManager) {
            // Looks up an earlier sheet by its class-name tag before adding a new one.
            if (fm.findFragmentByTag(NoPurchaseBottomSheetDialogFragment::class.java.name) != null) return
            NoPurchaseBottomSheetDialogFragment().show(fm, NoPurchaseBottomSheetDialogFragment::class.java.name)
        }

        /**
         * Listens on the parent's child fragment manager, where show() puts the sheet; buy calls
         * onOk and log in calls onCancel.
         */
        fun setResultListener(parent: Fragment, onOk: () -> Unit, onCancel: () -> Unit) {
            // Registered with the parent as lifecycle owner, so a result is delivered only while
            // the parent is at least started. A result set while the parent is stopped waits until
            // it starts. A bundle without RESULT_KEY reads as false and calls onCancel.
            parent.childFragmentManager.setFragmentResultListener(REQUEST_KEY, parent) { _, bundle ->
                if (bundle.getBoolean(RESULT_KEY)) onOk() else onCancel()
            }
        }
    }
}
