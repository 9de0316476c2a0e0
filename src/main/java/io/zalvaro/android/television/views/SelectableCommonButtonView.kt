/*
 * Wrapper around the inner button view binding.btn. It sets that button up from XML attributes or
 * from bind calls and keeps its own copy of the click action. Construction reads the title and
 * colours from styled attributes and passes them once to btn.initViews. After that, bind and
 * setButtonActiveForTv store resolved colours in the fields and send the colour resource ids to
 * btn. Keeping onClick here lets invokeClick run the same action that btn was given.
 */
package io.zalvaro.android.television.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.ViewSelectableCommonButtonBinding
import io.zalvaro.android.core.R as CoreR

class SelectableCommonButtonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: ViewSelectableCommonButtonBinding
    private var title = ""
    private var errorTitle = ""
    private var errorBtnBackgroundColorRes = ContextCompat.getColor(context, CoreR.color.paper_red)
    private var errorClickAction: () -> Unit = {}
    /**
     * Despite the Res suffix, these colour fields hold values already resolved through
     * ContextCompat.getColor, not resource ids.
     */
    private var btnBackgroundColorRes = ContextCompat.getColor(context, CoreR.color.paper_green)
    private var btnTitleColorRes = ContextCompat.getColor(context, CoreR.color.paper_black_text)
    /**
     * Holds the last action passed to setClickAction. It is empty until then, so invokeClick does
     * nothing before the first bind.
     */
    private var onClick: () -> Unit = {}

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_selectable_common_button, this, false)
        addView(view)

        binding = ViewSelectableCommonButtonBinding.bind(view)

        // Missing attributes fall back to an empty title, a green background and black title text.
        // The array is recycled in finally even if a read fails.
        val attributes = context.obtainStyledAttributes(attrs, CoreR.styleable.SelectableCommonButtonView, 0, 0)
        try {
            title =
                attributes.getString(CoreR.styleable.SelectableCommonButtonView_selectable_common_button_title) ?: ""
            btnBackgroundColorRes = attributes.getColor(
                CoreR.styleable.SelectableCommonButtonView_selectable_common_button_background,
                ContextCompat.getColor(context, CoreR.color.paper_green)
            )
            btnTitleColorRes = attributes.getColor(
                CoreR.styleable.SelectableCommonButtonView_selectable_common_button_title_color,
                ContextCompat.getColor(context, CoreR.color.paper_black_text)
            )
        } finally {
            attributes.recycle()
        }

        // Runs after the attributes are read, so btn starts with the XML values rather than the
        // field defaults.
        initViews()
    }

    /**
     * Resolves the string and records the resolved colours. It then sets btn up with the resource
     * ids, installs onClick and clears any loading state, so rebinding a button left loading shows
     * it ready again.
     */
    fun bind(
        @StringRes titleId: Int,
        @ColorRes backgroundColor: Int = CoreR.color.paper_green,
        @ColorRes titleColor: Int = CoreR.color.paper_black_text,
        onClick: () -> Unit,
    ) {
        title = context.resources.getString(titleId)
        btnBackgroundColorRes = ContextCompat.getColor(context, backgroundColor)
        btnTitleColorRes = ContextCompat.getColor(context, titleColor)

        setButtonTitle(title)
        setButtonBackgroundColor(backgroundColor)
        setButtonTitleColor(titleColor)
        setClickAction(onClick)
        hideLoading()
    }

    /**
     * Same steps as the resource-id overload, except that the title text is taken as given.
     */
    fun bind(
        title: String,
        @ColorRes backgroundColor: Int = CoreR.color.paper_green,
        @ColorRes titleColor: Int = CoreR.color.paper_black_text,
        onClick: () -> Unit,
    ) {
        this.title = title
        btnBackgroundColorRes = ContextCompat.getColor(context, backgroundColor)
        btnTitleColorRes = ContextCompat.getColor(context, titleColor)

        setButtonTitle(title)
        setButtonBackgroundColor(backgroundColor)
        setButtonTitleColor(titleColor)
        setClickAction(onClick)
        hideLoading()
    }

    /**
     * Restores the green background and black title, the same pair bind uses by default, and
     * leaves the title and click action as they are.
     */
    fun setButtonActiveForTv() {
        btnBackgroundColorRes = ContextCompat.getColor(context, CoreR.color.paper_green)
        btnTitleColorRes = ContextCompat.getColor(context, CoreR.color.paper_black_text)

        setButtonBackgroundColor(CoreR.color.paper_green)
        setButtonTitleColor(CoreR.color.paper_black_text)
    }

    fun setLoading() {
        binding.btn.setLoading()
    }

    fun hideLoading() {
        binding.btn.hideLoading()
    }

    /**
     * Only btn is updated. The title field keeps the value from XML or from the last bind.
     */
    fun setButtonTitle(title: String) {
        binding.btn.setButtonTitle(title)
    }

    fun invokeClick() {
        // Runs the stored action directly, so callers can trigger the button without a click event
        // reaching btn.
        onClick.invoke()
    }

    private fun initViews() {
        binding.btn.initViews(
            title, btnBackgroundColorRes, btnTitleColorRes
        )
    }

    private fun setButtonBackgroundColor(@ColorRes buttonColor: Int) {
        binding.btn.setButtonBackgroundColor(buttonColor)
    }

    private fun setButtonTitleColor(@ColorRes titleColor: Int) {
        binding.btn.setButtonTitleColor(titleColor)
    }

    private fun setupLoading() {
        binding.btn.setupLoading()
    }

    fun setClickAction(onClick: () -> Unit) {
        this.onClick = onClick
        binding.btn.setClickAction(onClick)
    }
}
