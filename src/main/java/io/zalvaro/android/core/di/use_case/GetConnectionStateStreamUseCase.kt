/*
 * Exposes the VPN repository's connection state events as a Flow for callers to collect.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.vpn.VpnRepository
import io.zalvaro.android.core.events.ConnectionStateEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetConnectionStateStreamUseCase @Inject constructor(
    private val vpnRepository: VpnRepository
) {
    /**
     * Not suspending, because it only hands back the Flow and events come through collection.
     */
    operator fun invoke(): Flow<ConnectionStateEvent> = vpnRepository.getConnectionStateEventStream()
}
