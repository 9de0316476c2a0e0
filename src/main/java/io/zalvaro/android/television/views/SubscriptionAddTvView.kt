/*
 * Panel with a text input and a save button, where selection, not view focus, marks which of the
 * two is active. show clears the input, wires the callbacks, selects the input and opens the
 * keyboard. changeFocusUp and changeFocusDown move selection between the two, and invokeClick acts
 * on whichever is selected. hide clears both selections and closes the keyboard, and clicks that
 * reach the panel itself also hide it.
 */
package io.zalvaro.android.television.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.ViewSubscriptionAddTvBinding
import io.zalvaro.android.core.utils.hideKeyboard
import io.zalvaro.android.core.utils.showKeyboard
import io.zalvaro.android.core.views.RoundedInputView

class SubscriptionAddTvView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    private val binding: ViewSubscriptionAddTvBinding
    private var onSelectPressed: () -> Unit = {}
    private var onAddAction: (String) -> Unit = {}

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_subscription_add_tv, this, false)
        addView(view)

        binding = ViewSubscriptionAddTvBinding.bind(view)

        hide()

        this.setOnClickListener {
            hide()
        }
    }

    fun show(
        onAddAction: (String) -> Unit,
        onDoneClicked: () -> Unit,
        onBackPressed: () -> Unit,
        onSelectPressed: () -> Unit
    ) {
        this.onSelectPressed = onSelectPressed
        this.onAddAction = onAddAction

        // Clearing the text first makes each show start from an empty field rather than the
        // previous entry.
        binding.subscriptionAddInputView.input.setText("")
        binding.subscriptionAddInputView.bind(
            onTextChanged = {},
            onDoneClicked = onDoneClicked,
            onBackPressed = onBackPressed,
            onSelectPressed = {
                if (binding.subscriptionAddInputView.isSelected) {
                    onSelectPressed()
                }
            },
        )
        binding.subscriptionAddSaveBtn.setOnClickListener {
            onAddClickedActions()
        }

        binding.subscriptionAddInputView.isSelected = true
        visibility = View.VISIBLE

        // Focus and keyboard are requested 200 ms after the panel is made visible rather than
        // within this call.
        this.postDelayed({
            binding.subscriptionAddInputView.requestFocus()
            context.showKeyboard(binding.subscriptionAddInputView)
        }, 200L)
    }

    fun getInput(): RoundedInputView {
        return binding.subscriptionAddInputView
    }

    fun changeFocusDown() {
        // Selection is already on the save button, so there is nothing to move, and exactly one of
        // the two stays selected.
        if (binding.subscriptionAddSaveBtn.isSelected) {
            return
        }

        binding.subscriptionAddInputView.isSelected = false
        binding.subscriptionAddSaveBtn.isSelected = true
    }

    fun changeFocusUp() {
        if (binding.subscriptionAddInputView.isSelected) {
            return
        }

        binding.subscriptionAddInputView.isSelected = true
        binding.subscriptionAddSaveBtn.isSelected = false
    }

    fun invokeClick() {
        if (binding.subscriptionAddInputView.isSelected) {
            onSelectPressed.invoke()
        } else if (binding.subscriptionAddSaveBtn.isSelected) {
            onAddClickedActions()
        }
    }

    fun hide() {
        visibility = View.GONE
        binding.subscriptionAddInputView.isSelected = false
        binding.subscriptionAddSaveBtn.isSelected = false

        context.hideKeyboard(binding.subscriptionAddInputView)
    }

    private fun onAddClickedActions() {
        // Text is trimmed before the check and before delivery, so "  abc " reaches onAddAction as
        // "abc" and input of only spaces is ignored. The panel stays open after adding.
        if (binding.subscriptionAddInputView.input.text.toString().trim().isEmpty()) {
            return
        }

        onAddAction.invoke(binding.subscriptionAddInputView.input.text.toString().trim())
    }
}
