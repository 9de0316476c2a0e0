/*
 * Builds a reusable button from an inflated card layout that holds a title and a progress overlay.
 * It is styled first from XML attributes and then by bind or the individual setters. The color
 * fields keep resolved color ints, so setActive can repaint the card after setInactive has changed
 * it. Clicks go to a listener on this outer layout, while setLoading shows the overlay that
 * setupLoading made clickable.
 */
package io.zalvaro.android.core.views.common

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import io.zalvaro.android.core.R
import io.zalvaro.android.core.databinding.ViewCommonButtonBinding
import io.zalvaro.android.core.utils.dp
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.visible

class CommonButtonView : LinearLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        // The layout is inflated with attachToRoot false and added by hand, so the binding can be
        // created from the returned child view.
        val view = LayoutInflater.from(context).inflate(R.layout.view_common_button, this, false)
        addView(view)
        binding = ViewCommonButtonBinding.bind(view)

        // Attribute values override the property defaults, which Kotlin has already run before
        // this body. Missing attributes fall back to the same green background and black text
        // colors.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CommonButtonView, 0, 0)
        try {
            title = attributes.getString(R.styleable.CommonButtonView_common_button_title) ?: ""
            btnBackgroundColorRes = attributes.getColor(R.styleable.CommonButtonView_common_button_background, ContextCompat.getColor(context, R.color.paper_green))
            btnTitleColorRes = attributes.getColor(R.styleable.CommonButtonView_common_button_title_color, ContextCompat.getColor(context, R.color.paper_black_text))
        } finally {
            attributes.recycle()
        }

        // This runs after the attributes are read, so the first render uses them instead of the
        // defaults.
        initViews()
    }

    private val binding: ViewCommonButtonBinding

    private var title = ""
    private var errorTitle = ""
    private var errorBtnBackgroundColorRes = ContextCompat.getColor(context, R.color.paper_red)
    private var errorClickAction = { }
    /**
     * Holds a resolved color int that both bind overloads and setButtonBackgroundColor update and
     * that setActive reads.
     */
    private var btnBackgroundColorRes = ContextCompat.getColor(context, R.color.paper_green)
    private var btnTitleColorRes = ContextCompat.getColor(context, R.color.paper_black_text)
    private var alphaInactiveStyle = false

    fun bind(@StringRes titleId: Int,
             @ColorRes backgroundColor: Int = R.color.paper_green,
             @ColorRes titleColor: Int = R.color.paper_black_text,
             onClick: () -> Unit) {
        // Strings and colors are resolved once here, and the stored background color is what
        // setActive restores later.
        title = context.resources.getString(titleId)
        btnBackgroundColorRes = ContextCompat.getColor(context, backgroundColor)
        btnTitleColorRes = ContextCompat.getColor(context, titleColor)

        setButtonTitle(title)
        setButtonBackgroundColor(backgroundColor)
        setButtonTitleColor(titleColor)
        setClickAction(onClick)

        // Each bind clears any spinner left from an earlier use of this button.
        hideLoading()
    }

    /**
     * Same flow as the resource-id overload, for titles that are already text.
     */
    fun bind(title: String,
             @ColorRes backgroundColor: Int = R.color.paper_green,
             @ColorRes titleColor: Int = R.color.paper_black_text,
             onClick: () -> Unit) {
        this.title = title
        btnBackgroundColorRes = ContextCompat.getColor(context, backgroundColor)
        btnTitleColorRes = ContextCompat.getColor(context, titleColor)

        setButtonTitle(title)
        setButtonBackgroundColor(backgroundColor)
        setButtonTitleColor(titleColor)
        setClickAction(onClick)

        hideLoading()
    }

    fun setLoading() {
        binding.commonButtonProgress.visible()
    }

    fun hideLoading() {
        binding.commonButtonProgress.gone()
    }

    fun setButtonTitle(title: String) {
        binding.commonButtonTitle.text = title
    }

    /**
     * Unlike the setters, this overload passes the color arguments straight to the views, so
     * callers give resolved color ints rather than resource ids. The stored fields stay unchanged.
     */
    fun initViews(title: String, btnBackgroundColorRes: Int, btnTitleColorRes: Int) {
        setButtonTitle(title)

        binding.commonButtonContainer.setCardBackgroundColor(btnBackgroundColorRes)
        binding.commonButtonTitle.setTextColor(btnTitleColorRes)

        setupLoading()
    }

    fun initViews() {
        setButtonTitle(title)

        binding.commonButtonContainer.setCardBackgroundColor(btnBackgroundColorRes)
        binding.commonButtonTitle.setTextColor(btnTitleColorRes)

        setupLoading()
    }

    fun setButtonBackgroundColor(@ColorRes buttonColor: Int) {
        // Kept so setActive restores this color after setInactive greyed the button.
        btnBackgroundColorRes = ContextCompat.getColor(context, buttonColor)
        binding.commonButtonContainer.setCardBackgroundColor(btnBackgroundColorRes)
    }

    fun setButtonTitleColor(@ColorRes titleColor: Int) {
        binding.commonButtonTitle.setTextColor(ContextCompat.getColor(context, titleColor))
    }

    // The progress overlay swallows touches while it is shown
    fun setupLoading() {
        binding.commonButtonProgress.isClickable = true
        binding.commonButtonProgress.isFocusable = true
    }

    fun setClickAction(onClick: () -> Unit) {
        // The listener sits on this outer layout and replaces any earlier one. While setInactive
        // has disabled the view, the click does not fire.
        setOnClickListener { onClick.invoke() }
    }

    /**
     * With true, setInactive only dims the button; otherwise it is also greyed out.
     */
    fun setAlphaInactiveStyle(useAlpha: Boolean) {
        alphaInactiveStyle = useAlpha
    }

    fun setActive() {
        isEnabled = true
        isClickable = true
        alpha = 1f
        binding.commonButtonContainer.setCardBackgroundColor(btnBackgroundColorRes)
    }

    /**
     * The button ignores clicks until setActive.
     */
    fun setInactive() {
        isEnabled = false
        isClickable = false
        // For example, alpha 0.5 leaves the button at half opacity. Unless
        // setAlphaInactiveStyle(true) was called, the card also turns dark gray.
        alpha = INACTIVE_ALPHA
        if (!alphaInactiveStyle) {
            binding.commonButtonContainer.setCardBackgroundColor(ContextCompat.getColor(context, R.color.paper_dark_gray))
        }
    }

    /**
     * The loading overlay no longer darkens the button, so only the loading state blocks touches.
     */
    fun setTransparentLoadingOverlay() {
        binding.commonButtonProgress.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Hides the title but keeps its space, e.g. while the button shows loading.
     */
    fun setTitleVisible(visible: Boolean) {
        binding.commonButtonTitle.visibility = if (visible) VISIBLE else INVISIBLE
    }

    /**
     * Draws a thin border in the given color around the card.
     */
    fun setButtonBorderColor(@ColorRes borderColor: Int) {
        binding.commonButtonContainer.foreground = GradientDrawable().apply {
            // Matching the card radius keeps the stroke on its rounded corners, and as the
            // foreground it is drawn over the content.
            cornerRadius = binding.commonButtonContainer.radius
            setStroke(BORDER_WIDTH_DP.dp, ContextCompat.getColor(context, borderColor))
        }
    }

    /**
     * Clears a pressed state left from an earlier tap, so no ripple stays on the button.
     */
    fun resetRipple() {
        isPressed = false
        binding.commonButtonContainer.isPressed = false
        // Skips the state-change animation, so the unpressed look appears at once rather than
        // fading out.
        jumpDrawablesToCurrentState()
    }

    private companion object {
        const val INACTIVE_ALPHA = 0.5f
        const val BORDER_WIDTH_DP = 1
    }
}
