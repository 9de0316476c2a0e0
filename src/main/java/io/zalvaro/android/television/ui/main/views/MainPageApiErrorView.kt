/*
 * A hideable error panel for the TV main page. It inflates its own layout and starts hidden. It
 * switches between a prompt to disconnect a VPN and a prompt to contact support, depending on the
 * error type passed to show. show fills in the text and button visibility through setupViews,
 * rebinds the VPN button's action, copies the panel's selected state onto that button, and then
 * reveals the panel. hide only changes visibility, so the content from the last show stays in
 * place until the next call.
 */
package io.zalvaro.android.television.ui.main.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.ViewMainPageApiErrorTvBinding
import io.zalvaro.android.core.ui.main.data.MainPageApiErrorType
import io.zalvaro.android.core.utils.OuterNavigation
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.setThrottledClickListener
import io.zalvaro.android.core.utils.visible

class MainPageApiErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    private val binding: ViewMainPageApiErrorTvBinding

    init {
        // The layout is inflated with attachToRoot false and added by hand, so the binding is
        // built from the inflated child rather than from this LinearLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.view_main_page_api_error_tv, this, false)
        addView(view)
        binding = ViewMainPageApiErrorTvBinding.bind(view)
        // The panel starts hidden, and nothing is visible until show is called.
        hide()

        // Swallow touches so nothing underneath reacts while the error is shown
        setOnTouchListener(OnTouchListener { _, _ -> true })

        // The support action is set once here, unlike the VPN button, which is rebound on every
        // show.
        binding.mainPageApiErrorBtnSupport.setThrottledClickListener {
            OuterNavigation.writeToSupport(context)
        }
    }

    fun show(mainPageApiErrorType: MainPageApiErrorType, disableVpn: () -> Unit = {}) {
        setupViews(mainPageApiErrorType)

        // Each show replaces the previous listener, so only the latest disableVpn runs. The panel
        // hides itself before calling it, and the default callback does nothing.
        binding.mainPageApiErrorBtnVpn.setThrottledClickListener {
            hide()
            disableVpn.invoke()
        }

        // The VPN button takes whatever selected state the parent set on this view before show was
        // called.
        binding.mainPageApiErrorBtnVpn.isSelected = isSelected

        this.visibility = View.VISIBLE
    }

    fun hide() {
        this.visibility = View.GONE
    }


    /**
     * SHOW_DISCONNECT_VPN shows only the VPN button. Both support cases show only the support
     * button and differ only in their message string.
     */
    private fun setupViews(mainPageApiErrorType: MainPageApiErrorType) {
        when (mainPageApiErrorType) {
            MainPageApiErrorType.SHOW_DISCONNECT_VPN -> {
                binding.mainPageApiErrorBtnVpn.visible()
                binding.mainPageApiErrorBtnSupport.gone()

                binding.mainPageApiErrorText.text = context.resources.getString(io.zalvaro.android.core.R.string.main_api_error_1)
            }

            MainPageApiErrorType.SHOW_SUPPORT_1 -> {
                binding.mainPageApiErrorBtnVpn.gone()
                binding.mainPageApiErrorBtnSupport.visible()

                binding.mainPageApiErrorText.text = context.resources.getString(io.zalvaro.android.core.R.string.main_api_error_2)
            }

            MainPageApiErrorType.SHOW_SUPPORT_2 -> {
                binding.mainPageApiErrorBtnVpn.gone()
                binding.mainPageApiErrorBtnSupport.visible()

                binding.mainPageApiErrorText.text = context.resources.getString(io.zalvaro.android.core.R.string.main_api_error_3)
            }
        }
    }
}
