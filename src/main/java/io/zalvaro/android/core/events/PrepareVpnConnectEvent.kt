/*
 * Models the three possible results of preparing a VPN connection as a sealed class, so a `when`
 * over them must handle every case.
 */
package io.zalvaro.android.core.events

import io.zalvaro.android.core.data.ui.ErrorType
import org.outline.TunnelConfig

sealed class PrepareVpnConnectEvent {
    /**
     * Only the success case carries a TunnelConfig.
     */
    data class PrepareSuccess(val config: TunnelConfig) : PrepareVpnConnectEvent()

    data object PrepareFailure : PrepareVpnConnectEvent()

    data class PrepareError(val errorType: ErrorType) : PrepareVpnConnectEvent()
}
