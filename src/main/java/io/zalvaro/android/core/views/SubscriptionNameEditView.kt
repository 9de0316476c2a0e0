/*
 * Overlay for renaming a subscription with a 10-character limit. A text watcher set once in init
 * recolors the field and swaps the description text as the user types, the save button refuses
 * names over the limit, and show fills the field, wires saving and opens the keyboard; tapping the
 * overlay itself hides it.
 */
package io.zalvaro.android.core.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import io.zalvaro.android.core.R
import io.zalvaro.android.core.databinding.ViewSubscriptionNameEditBinding
import io.zalvaro.android.core.utils.hideKeyboard
import io.zalvaro.android.core.utils.showKeyboard

class SubscriptionNameEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: ViewSubscriptionNameEditBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_subscription_name_edit, this, false)
        addView(view)
        binding = ViewSubscriptionNameEditBinding.bind(view)
        hide()
        setOnClickListener {
            hide()
        }
        binding.subscriptionNameEditInputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Length 10 is still allowed; 11 or more turns input and description red and shows
                // the alert string.
                val warning = s.toString().length > 10
                val textColor = if (warning) {
                    R.color.paper_red
                } else {
                    R.color.white
                }
                val color = ContextCompat.getColor(context, textColor)
                binding.subscriptionNameEditInputView.setTextColor(color)
                binding.subscriptionNameEditDescriptionView.setTextColor(color)
                binding.subscriptionNameEditDescriptionView.text = if (warning) {
                    context.resources.getString(R.string.my_subscription_rename_subscription_alert)
                } else {
                    context.resources.getString(R.string.my_subscription_rename_subscription)
                }
            }

        })
    }

    fun show(previousName: String, onSaveAction: (String) -> Unit) {
        // Replaced on each show; checks the raw length without trimming, so an empty name or one
        // padded with spaces is passed on, and saving does not hide the view.
        binding.subscriptionNameEditSaveBtn.setOnClickListener {
            if (binding.subscriptionNameEditInputView.text.toString().length > 10) return@setOnClickListener
            onSaveAction(binding.subscriptionNameEditInputView.text.toString())
        }
        // setText fires the watcher, so a previous name over 10 characters opens already in the
        // warning state; the cursor then moves to its end.
        binding.subscriptionNameEditInputView.setText(previousName)
        binding.subscriptionNameEditInputView.setSelection(previousName.length)
        visibility = View.VISIBLE
        // Focus and keyboard wait 200 ms after the view becomes visible.
        postDelayed({
            binding.subscriptionNameEditInputView.requestFocus()
            context.showKeyboard(binding.subscriptionNameEditInputView)
        }, 200)
    }

    fun hide() {
        visibility = View.GONE
        context.hideKeyboard(binding.subscriptionNameEditInputView)
    }
}
