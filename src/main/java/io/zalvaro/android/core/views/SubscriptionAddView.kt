/*
 * Overlay for entering a new subscription text: it starts hidden, tapping the overlay itself hides
 * it, and show clears the field, wires the save button and opens the keyboard.
 */
package io.zalvaro.android.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import io.zalvaro.android.core.R
import io.zalvaro.android.core.databinding.ViewSubscriptionAddBinding
import io.zalvaro.android.core.utils.hideKeyboard
import io.zalvaro.android.core.utils.showKeyboard

class SubscriptionAddView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: ViewSubscriptionAddBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_subscription_add, this, false)
        addView(view)
        binding = ViewSubscriptionAddBinding.bind(view)
        hide()
        setOnClickListener {
            hide()
        }
    }

    fun show(onAddAction: (String) -> Unit) {
        binding.subscriptionAddInputView.setText("")
        // Replaced on every show, so only the latest onAddAction is called; blank input is ignored
        // and saving does not hide the view.
        binding.subscriptionAddSaveBtn.setOnClickListener {
            if (binding.subscriptionAddInputView.text.toString().trim().isEmpty()) return@setOnClickListener
            onAddAction(binding.subscriptionAddInputView.text.toString().trim())
        }
        visibility = View.VISIBLE
        // Focus and keyboard are deferred 200 ms after the view becomes visible.
        postDelayed({
            binding.subscriptionAddInputView.requestFocus()
            context.showKeyboard(binding.subscriptionAddInputView)
        }, 200)
    }

    /**
     * Also used for the initial hidden state from init.
     */
    fun hide() {
        visibility = View.GONE
        context.hideKeyboard(binding.subscriptionAddInputView)
    }
}
