/*
 * Shows the VPN connection state as an icon over a tinted background, and can pulse the icon
 * during loading. Setting the state and the loading calls are independent: a new state does not
 * stop a running pulse, and hideLoading leaves the icon and tint unchanged.
 */
package io.zalvaro.android.core.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.VpnConnectionState
import io.zalvaro.android.core.databinding.ViewVpnStateBinding
import io.zalvaro.android.core.utils.animation.FadeInAndOutAnimationProvider

class VpnStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(
    context, attrs, defStyle
) {

    /**
     * The two-argument inflate attaches the layout straight to this view, so no separate addView
     * is needed.
     */
    private val binding: ViewVpnStateBinding = ViewVpnStateBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    fun setState(state: VpnConnectionState) {
        setBackground(state)
        setIcon(state)
    }

    /**
     * The state icon pulses while a connection is being prepared; hideLoading stops it.
     */
    fun showLoading() {
        binding.vpnStateIcon.startAnimation(FadeInAndOutAnimationProvider.provide(1f, 0.2f, 1000L))
    }

    fun hideLoading() {
        binding.vpnStateIcon.clearAnimation()
    }

    private fun setBackground(state: VpnConnectionState) {
        // This when is exhaustive over the enum, so a new state will not compile until it gets a
        // colour here and an icon in setIcon. The not-connected and failure states share the gray
        // tint, so only the icon tells them apart.
        val colorId = when (state) {
            VpnConnectionState.NOT_CONNECTED -> R.color.paper_dark_gray
            VpnConnectionState.CONNECTED -> R.color.green
            VpnConnectionState.CONNECTION_FAILURE -> R.color.paper_dark_gray
        }

        // Setting a tint list recolours the existing background drawable instead of replacing it
        // with a flat colour.
        binding.vpnStateBackground.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, colorId)
        )
    }

    private fun setIcon(state: VpnConnectionState) {
        val iconId = when (state) {
            VpnConnectionState.NOT_CONNECTED -> R.drawable.ic_vpn_not_connected_new
            VpnConnectionState.CONNECTED -> R.drawable.ic_vpn_connected_new
            VpnConnectionState.CONNECTION_FAILURE -> R.drawable.ic_vpn_connection_failure_new
        }

        binding.vpnStateIcon.setImageResource(iconId)
    }
}
