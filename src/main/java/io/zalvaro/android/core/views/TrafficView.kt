/*
 * Draws a bar whose width is the remaining share of the total traffic. The bar is blue while
 * traffic remains and red once none does, and a text line describes the state. setState fills in
 * the bar and the text and hides the two loading placeholders. setLoadingState and
 * hideLoadingState only swap the placeholders with the text. Colours passed to bind last only
 * until the next setState, which always sets its own.
 */
package io.zalvaro.android.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import io.zalvaro.android.core.R
import io.zalvaro.android.core.databinding.ViewTrafficBinding
import io.zalvaro.android.core.utils.getDp
import io.zalvaro.android.core.utils.getScreenWidth
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.visible

class TrafficView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(
    context, attrs, defStyle
) {

    private val binding: ViewTrafficBinding =
        LayoutInflater.from(context).inflate(R.layout.view_traffic, this, false)
            .also { addView(it) }
            .let { ViewTrafficBinding.bind(it) }

    fun bind(
        @ColorRes progressColor: Int,
        @ColorRes backgroundColor: Int
    ) {
        binding.trafficProgressBackground.setCardBackgroundColor(
            ContextCompat.getColor(context, backgroundColor)
        )
        binding.trafficProgress.setBackgroundColor(
            ContextCompat.getColor(context, progressColor)
        )
    }

    fun setState(totalTraffic: Double, restTraffic: Double, isTvMode: Boolean = false) {
        // For example, a total of 10 with 2.5 remaining gives 0.25, so the bar takes a quarter of
        // the width from getViewWidth.
        val percentage = restTraffic / totalTraffic
        var percentageForView = restTraffic / totalTraffic

        val colorBackground: Int
        val colorProgress: Int

        // Only a share above zero counts as having traffic. A zero or negative rest, or the NaN
        // from zero over zero, all take the red branch.
        if (percentage > 0.0) {
            // When user has traffic
            colorBackground = R.color.paper_blue_20
            colorProgress = R.color.paper_blue
        } else {
            // When user doesn't have traffic
            colorBackground = R.color.paper_red_20
            colorProgress = R.color.paper_red
            // A zero width would hide the bar, so the red bar is kept at 2% of the width.
            percentageForView = 0.02
        }

        // Set backgrounds

        binding.apply {
            trafficProgressBackground.run {
                setCardBackgroundColor(
                    ContextCompat.getColor(context, colorBackground)
                )
            }
            trafficProgress.run {
                setBackgroundColor(
                    ContextCompat.getColor(context, colorProgress)
                )
            }
        }

        // Change the width of the progress
        val progress = binding.trafficProgress
        // Reassigning layoutParams, instead of only changing the width field, makes the view
        // request a new layout.
        progress.layoutParams = progress.layoutParams.apply {
            this.width = (getViewWidth(isTvMode) * percentageForView).toInt()
        }

        // Set description text
        binding.trafficStateDescription.text =
            if (percentage > 0.0) {
                // Calling toInt truncates the value, so 2.9 remaining is shown as 2.
                context.resources.getString(
                    R.string.main_vpn_traffic_indicator_headline_remained,
                    restTraffic.toInt()
                )
            } else {
                context.resources.getString(R.string.main_vpn_traffic_indicator_headline_used)
            }

        binding.trafficStateDescription.visible()
        binding.trafficViewLoading1.gone()
        binding.trafficViewLoading2.gone()
    }

    fun setLoadingState() {
        binding.trafficViewLoading1.visible()
        binding.trafficViewLoading2.visible()
        binding.trafficStateDescription.gone()
    }

    fun hideLoadingState() {
        binding.trafficViewLoading1.gone()
        binding.trafficViewLoading2.gone()
        binding.trafficStateDescription.visible()
    }

    private fun getViewWidth(isTvMode: Boolean): Int {
        return if (isTvMode) {
            // On TV the width is a fixed 268 dp. Elsewhere it is the screen width less 32 dp, not
            // this view's own measured width.
            getDp(268)
        } else {
            getScreenWidth() - getDp(32)
        }
    }
}
