/*
 * A LinearLayout that inflates the finish-registration menu item into itself and sets its fixed
 * title and description once. bind then fills in the user id text and the button's click action.
 */
package io.zalvaro.android.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import io.zalvaro.android.app.R
import io.zalvaro.android.core.databinding.ViewMenuFinishRegistrationItemBinding

/**
 * The trial user's menu entry that leads to creating an account; it shows the user id.
 */
class MenuFinishRegistrationItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: ViewMenuFinishRegistrationItemBinding

    init {
        // Inflated with attachToRoot set to false and then added through addView, so the layout's
        // root becomes this view's child.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_menu_finish_registration_item, this, false)
            .also(::addView)

        binding = ViewMenuFinishRegistrationItemBinding.bind(view)
        binding.menuFinishRegistrationItemTitle.setText(R.string.menu_trial_finish_registration_title)
        binding.menuFinishRegistrationItemDescription.setText(R.string.menu_trial_finish_registration_description)
    }

    /**
     * Can be called again; each call rewrites the id text and binds the button again.
     */
    fun bind(userId: String, onClick: () -> Unit) {
        binding.menuFinishRegistrationItemUserId.text =
            context.getString(R.string.menu_trial_finish_registration_user_id, userId)
        binding.menuFinishRegistrationItemBtn.bind(R.string.menu_trial_finish_registration_button) { onClick() }
    }
}
