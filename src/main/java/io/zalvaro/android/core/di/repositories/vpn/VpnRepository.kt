/*
 * Declares the VPN layer's contract: a stream of connection-state events that callers publish
 * into, blocking get and set of the current tunnel config, and a suspend step that builds a
 * subscription's config before connecting.
 */
package io.zalvaro.android.core.di.repositories.vpn

import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.events.ConnectionStateEvent
import io.zalvaro.android.core.events.PrepareVpnConnectEvent
import kotlinx.coroutines.flow.Flow
import org.outline.TunnelConfig

interface VpnRepository {

    fun getConnectionStateEventStream(): Flow<ConnectionStateEvent>
    suspend fun updateConnectionState(state: ConnectionStateEvent)

    /**
     * Both config accessors are blocking calls that may throw InterruptedException.
     */
    @Throws(InterruptedException::class)
    fun getCurrentConfig(): TunnelConfig?
    @Throws(InterruptedException::class)
    fun setCurrentConfig(config: TunnelConfig)

    /**
     * Builds and stores the tunnel config for the subscription; the outcome goes to onResult.
     */
    suspend fun prepareVpnConnect(subscription: SubscriptionItem, onResult: (PrepareVpnConnectEvent) -> Unit)

}
