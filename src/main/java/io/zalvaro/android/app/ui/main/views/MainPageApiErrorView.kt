/*
 * Shows an API error message on the main page with one action button, which either runs a
 * caller-supplied VPN callback or opens support through OuterNavigation. All three constructors
 * end in the three-argument one, which inflates the layout into this LinearLayout, builds the
 * binding and starts the view hidden. show() picks the message and the visible button from the
 * MainPageApiErrorType, rebinds the VPN button to the newest callback, and only then makes the
 * view visible. While visible, the view takes every touch, so content underneath cannot be tapped.
 */
package io.zalvaro.android.app.ui.main.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import io.zalvaro.android.core.R
import io.zalvaro.android.core.databinding.ViewMainPageApiErrorBinding
import io.zalvaro.android.core.ui.main.data.MainPageApiErrorType
import io.zalvaro.android.core.utils.OuterNavigation
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.setThrottledClickListener
import io.zalvaro.android.core.utils.visible

class MainPageApiErrorView : LinearLayout {
    private val binding: ViewMainPageApiErrorBinding

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // The layout is inflated with attachToRoot false and then added by hand, so `view` is the
        // layout's own root, and the binding is built from that root.
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_main_page_api_error, this, false)
        addView(view)
        binding = ViewMainPageApiErrorBinding.bind(view)
        // The view starts GONE, so it appears only after show() is called.
        hide()
        // Consume all touches so views underneath are not reachable
        setOnTouchListener { view, motionEvent -> true }
        // The support action does not depend on the error type, so it is wired once here, while
        // the VPN button is rebound on every show().
        binding.mainPageApiErrorBtnSupport.setThrottledClickListener {
            OuterNavigation.writeToSupport(
                context
            )
        }
    }

    fun show(mainPageApiErrorType: MainPageApiErrorType, disableVpn: () -> Unit = {}) {
        setupViews(mainPageApiErrorType)
        // The listener is replaced on each call, so only the latest disableVpn runs. hide() runs
        // first, so the view closes before the callback. With the default empty lambda, the button
        // only closes the view.
        binding.mainPageApiErrorBtnVpn.setThrottledClickListener {
            hide()
            disableVpn()
        }
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }

    private fun setupViews(mainPageApiErrorType: MainPageApiErrorType) {
        // SHOW_DISCONNECT_VPN shows only the VPN button with error text 1. SHOW_SUPPORT_1 and
        // SHOW_SUPPORT_2 both show only the support button and differ just in their text (2 or 3).
        when (mainPageApiErrorType) {
            MainPageApiErrorType.SHOW_DISCONNECT_VPN -> {
                binding.mainPageApiErrorBtnVpn.visible()
                binding.mainPageApiErrorBtnSupport.gone()
                binding.mainPageApiErrorText.setText(context.resources.getString(R.string.main_api_error_1))
            }

            MainPageApiErrorType.SHOW_SUPPORT_1 -> {
                binding.mainPageApiErrorBtnVpn.gone()
                binding.mainPageApiErrorBtnSupport.visible()
                binding.mainPageApiErrorText.setText(context.resources.getString(R.string.main_api_error_2))
            }

            MainPageApiErrorType.SHOW_SUPPORT_2 -> {
                binding.mainPageApiErrorBtnVpn.gone()
                binding.mainPageApiErrorBtnSupport.visible()
                binding.mainPageApiErrorText.setText(context.resources.getString(R.string.main_api_error_3))
            }
        }
    }


}
