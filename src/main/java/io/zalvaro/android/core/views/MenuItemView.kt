/*
 * Menu row with a title, an optional description and a divider, configured from XML attributes.
 * The constructor reads the styleable attributes into fields, recycles the array and then applies
 * the fields through initViews. Later setTitle calls default to those stored color and all-caps
 * values. Description helpers either set plain text, hiding the view when the text is empty, or
 * set a spannable with clickable links.
 */
package io.zalvaro.android.core.views

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import io.zalvaro.android.core.R
import io.zalvaro.android.core.databinding.ViewMenuItemBinding

class MenuItemView : LinearLayout {

    private val binding: ViewMenuItemBinding
    private var title = ""
    /**
     * Property initializers run after the superclass constructor, so context is already set here.
     * This white default is overwritten once the attributes are read.
     */
    private var titleColor = ContextCompat.getColor(context, R.color.white)
    private var descriptionColor = ContextCompat.getColor(context, R.color.white)
    private var description = ""
    private var showDivider = true
    /**
     * Read from XML, but applied only through setTitle's default argument, because initViews does
     * not pass it.
     */
    private var titleAllCaps = true

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_menu_item, this, false)
        addView(view)

        binding = ViewMenuItemBinding.bind(view)

        // Defaults of 0 for both the style attribute and the style resource mean only values set
        // directly on the tag, or in its style, are read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.MenuItemView, 0, 0)
        try {
            // A missing attribute gives null, which becomes "", so the description view starts
            // hidden and the title starts empty.
            title = array.getString(R.styleable.MenuItemView_menu_item_title).orEmpty()
            titleColor = array.getColor(
                R.styleable.MenuItemView_menu_item_title_color,
                ContextCompat.getColor(context, R.color.white)
            )
            description =
                array.getString(R.styleable.MenuItemView_menu_item_description).orEmpty()
            descriptionColor = array.getColor(
                R.styleable.MenuItemView_menu_item_description_color,
                ContextCompat.getColor(context, R.color.white)
            )
            showDivider = array.getBoolean(R.styleable.MenuItemView_menu_item_show_divider, true)
            titleAllCaps =
                array.getBoolean(R.styleable.MenuItemView_menu_item_title_all_caps, true)
        } finally {
            // Recycling in finally returns the TypedArray to its pool even if reading throws.
            array.recycle()
        }

        // Runs after the fields are filled, because initViews copies them into the child views.
        initViews()
    }

    fun setDescription(description: String) {
        binding.menuItemDescription.text = description
        // Empty text hides the description, so a row with no description collapses to the title
        // only.
        binding.menuItemDescription.isVisible = description.isNotEmpty()
        binding.menuItemDescription.setTextColor(descriptionColor)
    }

    private fun initViews() {
        setTitle(title, titleColor)
        setDescription(description)
        showDivider(showDivider)
    }

    /**
     * Defaults read the current fields, so setTitle("X") keeps the XML color and caps setting.
     * Passing values does not store them in the fields.
     */
    fun setTitle(title: String, titleColor: Int = this.titleColor, titleAllCaps: Boolean = this.titleAllCaps) {
        binding.menuItemTitle.text = title
        binding.menuItemTitle.setTextColor(titleColor)
        binding.menuItemTitle.setAllCaps(titleAllCaps)
    }

    /**
     * Unlike setDescription, this leaves visibility and text color as they are, so a description
     * hidden for being empty stays hidden.
     */
    fun setDescriptionSpannable(ss: SpannableStringBuilder) {
        binding.menuItemDescription.text = ss
        // LinkMovementMethod makes ClickableSpans in the text respond to taps.
        binding.menuItemDescription.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the colored flash behind a tapped link.
        binding.menuItemDescription.highlightColor = Color.TRANSPARENT
    }

    private fun showDivider(showDivider: Boolean) {
        binding.menuItemDivider.isVisible = showDivider
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
