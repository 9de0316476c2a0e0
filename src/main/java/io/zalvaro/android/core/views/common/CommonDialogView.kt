/*
 * Shows an in-layout confirmation panel with a title, a description and two buttons, hidden with
 * gone rather than shown in its own window. show resolves the string ids, stores the two actions,
 * rewires the click listeners through initViews and then makes the view visible. Any button click,
 * or a tap on the panel itself, runs hide. With needSelectButtons, onLeftClick, onRightClick and
 * onSelectClick move a selection between the buttons and fire the selected action. Saved state
 * keeps only the visibility and the two ids, and restoring hands them to onRestoreListener instead
 * of redisplaying the panel.
 */
package io.zalvaro.android.core.views.common

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import io.zalvaro.android.core.R
import io.zalvaro.android.core.databinding.ViewCommonDialogBinding
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.visible

class CommonDialogView : LinearLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_common_dialog, this, false)
        addView(view)
        // The binding is ready before hide and initViews below touch the buttons.
        binding = ViewCommonDialogBinding.bind(view)

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CommonDialogView, 0, 0)
        try {
            title = attributes.getString(R.styleable.CommonDialogView_common_dialog_title) ?: ""
            description = attributes.getString(R.styleable.CommonDialogView_common_dialog_description) ?: ""
            positiveButtonTitle = attributes.getString(R.styleable.CommonDialogView_common_dialog_positive_button_title) ?: ""
            negativeButtonTitle = attributes.getString(R.styleable.CommonDialogView_common_dialog_negative_button_title) ?: ""
        } finally {
            attributes.recycle()
        }

        // The panel starts gone even when XML attributes supply its texts; show is what makes it
        // visible.
        hide()
        initViews()
    }

    private val binding: ViewCommonDialogBinding

    private var needSelectButtons: Boolean = false

    private var title: String = ""
    private var description: String = ""
    private var positiveButtonTitle: String = ""
    private var negativeButtonTitle: String = ""

    private var onPositiveClickAction: () -> Unit = {}
    private var onNegativeClickAction: () -> Unit = {}

    /**
     * Stays 0 until show is called, which lets onRestoreInstanceState tell a dialog opened by show
     * from one that never was.
     */
    @StringRes private var titleId: Int = 0
    @StringRes private var descriptionId: Int = 0
    private var onRestoreListener: ((titleId: Int, descriptionId: Int) -> Unit)? = null

    /**
     * The actions of a shown dialog cannot outlive the view, so when the view is recreated with the
     * dialog open, the listener gets the shown title and description ids to show it again.
     */
    fun setOnRestoreListener(listener: (titleId: Int, descriptionId: Int) -> Unit) {
        onRestoreListener = listener
    }

    fun show(@StringRes titleId: Int,
             @StringRes descriptionId: Int,
             @StringRes positiveButtonTitleId: Int,
             @StringRes negativeButtonTitleId: Int,
             onPositiveClickAction: () -> Unit,
             onNegativeClickAction: () -> Unit = {},
             needSelectButtons: Boolean = false) {
        this.titleId = titleId
        this.descriptionId = descriptionId
        title = context.resources.getString(titleId)
        description = context.resources.getString(descriptionId)
        positiveButtonTitle = context.resources.getString(positiveButtonTitleId)
        negativeButtonTitle = context.resources.getString(negativeButtonTitleId)

        this.onPositiveClickAction = onPositiveClickAction
        this.onNegativeClickAction = onNegativeClickAction
        this.needSelectButtons = needSelectButtons

        initViews()

        // The negative button is preselected, so calling onSelectClick right away runs
        // onNegativeClickAction.
        if (needSelectButtons) {
            binding.commonDialogPositiveBtn.isSelected = false
            binding.commonDialogNegativeBtn.isSelected = true
        }

        visible()
    }

    fun onRightClick() {
        if (!needSelectButtons) return
        // If the positive button is already selected there is nothing to change; otherwise both
        // flags are set so exactly one button stays selected.
        if (binding.commonDialogPositiveBtn.isSelected) return

        binding.commonDialogNegativeBtn.isSelected = false
        binding.commonDialogPositiveBtn.isSelected = true
    }

    fun onLeftClick() {
        if (!needSelectButtons) return
        if (binding.commonDialogNegativeBtn.isSelected) return

        binding.commonDialogPositiveBtn.isSelected = false
        binding.commonDialogNegativeBtn.isSelected = true
    }

    fun onSelectClick() {
        // If neither button is selected, as after hide, no action runs but the panel still hides.
        if (!needSelectButtons) return

        if (binding.commonDialogPositiveBtn.isSelected) {
            onPositiveClickAction()
        } else if (binding.commonDialogNegativeBtn.isSelected) {
            onNegativeClickAction()
        }

        hide()
    }

    fun hide() {
        // Clearing both flags keeps a later show without needSelectButtons from inheriting an old
        // selection.
        binding.commonDialogPositiveBtn.isSelected = false
        binding.commonDialogNegativeBtn.isSelected = false
        gone()
    }

    override fun onSaveInstanceState(): Parcelable = Bundle().apply {
        putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState())
        // Only the visibility and the ids are saved, because the action lambdas cannot go into a
        // Bundle.
        putBoolean(KEY_SHOWN, visibility == VISIBLE)
        putInt(KEY_TITLE_ID, titleId)
        putInt(KEY_DESCRIPTION_ID, descriptionId)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any state that is not a Bundle goes straight to the parent.
        if (state !is Bundle) return super.onRestoreInstanceState(state)
        @Suppress("DEPRECATION")
        super.onRestoreInstanceState(state.getParcelable(KEY_SUPER_STATE))
        // Both checks must hold: a visible panel with titleId 0 has no ids to report.
        if (state.getBoolean(KEY_SHOWN) && state.getInt(KEY_TITLE_ID) != 0) {
            onRestoreListener?.invoke(state.getInt(KEY_TITLE_ID), state.getInt(KEY_DESCRIPTION_ID))
        }
    }

    private fun initViews() {
        binding.commonDialogTitle.text = title
        binding.commonDialogDescription.text = description

        binding.commonDialogPositiveBtn.text = positiveButtonTitle
        binding.commonDialogNegativeBtn.text = negativeButtonTitle

        binding.commonDialogPositiveBtn.setOnClickListener {
            onPositiveClickAction()
            hide()
        }
        binding.commonDialogNegativeBtn.setOnClickListener {
            onNegativeClickAction()
            hide()
        }

        // A tap on the panel outside the buttons dismisses it without running either action.
        setOnClickListener { hide() }
    }

    private companion object {
        const val KEY_SUPER_STATE = "super_state"
        const val KEY_SHOWN = "shown"
        const val KEY_TITLE_ID = "title_id"
        const val KEY_DESCRIPTION_ID = "description_id"
    }
}
