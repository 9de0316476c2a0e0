/*
 * Forwards a VPN connect-preparation request for one subscription to the injected VpnRepository;
 * invoke returns Unit, so outcomes reach the caller only through the onResult callback.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.di.repositories.vpn.VpnRepository
import io.zalvaro.android.core.events.PrepareVpnConnectEvent
import javax.inject.Inject

class PrepareVpnConnectUseCase @Inject constructor(
    private val vpnRepository: VpnRepository
) {
    suspend operator fun invoke(subscription: SubscriptionItem, onResult: (PrepareVpnConnectEvent) -> Unit){
        vpnRepository.prepareVpnConnect(subscription, onResult)
    }
}
