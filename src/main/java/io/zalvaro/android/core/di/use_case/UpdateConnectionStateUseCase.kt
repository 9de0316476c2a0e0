/*
 * Forwards a ConnectionStateEvent to the VPN repository's updateConnectionState, suspending until
 * it returns; the event is not changed here.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.vpn.VpnRepository
import io.zalvaro.android.core.events.ConnectionStateEvent
import javax.inject.Inject

class UpdateConnectionStateUseCase @Inject constructor(private val vpnRepository: VpnRepository) {

    suspend operator fun invoke(state: ConnectionStateEvent) {
        vpnRepository.updateConnectionState(state)
    }
}
