/*
 * Menu row with a title, an optional description and a divider, set up from XML attributes and
 * changeable later in code. Construction inflates the row, reads the styled attributes into the
 * fields, then initViews pushes those fields into the bound views. After that the fields serve as
 * defaults for later setTitle calls and as the description colour.
 */
package io.zalvaro.android.television.views

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import io.zalvaro.android.core.R
import io.zalvaro.android.core.databinding.ViewMenuItemTvBinding

class MenuItemTvView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: ViewMenuItemTvBinding
    private var title = ""
    /**
     * Each of these starting values is replaced in init, where a missing attribute falls back to
     * the same default: white colours, empty text, divider shown, title in caps.
     */
    private var titleColor = ContextCompat.getColor(context, R.color.white)
    private var descriptionColor = ContextCompat.getColor(context, R.color.white)
    private var description = ""
    private var showDivider = true
    private var titleAllCaps = true

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_menu_item_tv, this, false)
        addView(view)

        binding = ViewMenuItemTvBinding.bind(view)

        // The typed array is recycled in finally, so it is released even if reading an attribute
        // throws.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.MenuItemView, 0, 0)
        try {
            title = attributes.getString(R.styleable.MenuItemView_menu_item_title) ?: ""
            titleColor = attributes.getColor(
                R.styleable.MenuItemView_menu_item_title_color, ContextCompat.getColor(context, R.color.white)
            )
            description = attributes.getString(R.styleable.MenuItemView_menu_item_description) ?: ""
            descriptionColor = attributes.getColor(
                R.styleable.MenuItemView_menu_item_description_color, ContextCompat.getColor(context, R.color.white)
            )
            showDivider = attributes.getBoolean(R.styleable.MenuItemView_menu_item_show_divider, true)
            titleAllCaps = attributes.getBoolean(R.styleable.MenuItemView_menu_item_title_all_caps, true)
        } finally {
            attributes.recycle()
        }

        initViews()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Forwarding the state makes the inner root's selected-state styling follow this view.
        binding.menuItemRoot.isSelected = selected
    }

    fun setDescription(description: String) {
        binding.menuItemDescription.text = description
        // An empty string removes the description from the layout, so no blank gap stays under the
        // title. The colour always comes from the field read from XML.
        binding.menuItemDescription.visibility = if (description.isNotEmpty()) View.VISIBLE else View.GONE
        binding.menuItemDescription.setTextColor(descriptionColor)
    }

    private fun initViews() {
        setTitle(title, titleColor)
        setDescription(description)
        showDivider(showDivider)
    }

    /**
     * Colour and caps default to the fields read from XML, and this call does not update those
     * fields. A later call with only a title therefore goes back to the XML styling.
     */
    fun setTitle(
        title: String, titleColor: Int = this.titleColor, titleAllCaps: Boolean = this.titleAllCaps
    ) {
        binding.menuItemTitle.text = title
        binding.menuItemTitle.setTextColor(titleColor)
        binding.menuItemTitle.isAllCaps = titleAllCaps
    }

    fun setDescriptionSpannable(ss: SpannableStringBuilder) {
        binding.menuItemDescription.text = ss
        // The link movement method lets clickable spans in the text respond, and the transparent
        // highlight keeps a tapped link from being tinted. Visibility is not changed, so after
        // setDescription with an empty string the spannable stays hidden.
        binding.menuItemDescription.movementMethod = LinkMovementMethod.getInstance()
        binding.menuItemDescription.highlightColor = Color.TRANSPARENT
    }

    private fun showDivider(showDivider: Boolean) {
        binding.menuItemDivider.visibility = if (showDivider) View.VISIBLE else View.GONE
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
