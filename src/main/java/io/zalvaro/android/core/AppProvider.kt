/*
 * Declares one method that hands a ZalvaRoTunnelService to an implementer.
 */
package io.zalvaro.android.core

import io.zalvaro.android.core.vpn.ZalvaRoTunnelService

interface AppProvider {
    fun inject(service: ZalvaRoTunnelService)
}
