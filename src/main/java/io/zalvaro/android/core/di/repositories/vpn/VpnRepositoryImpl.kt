package io.zalvaro.android.core.di.repositories.vpn

import io.zalvaro.android.core.events.ConnectionStateEvent
import io.zalvaro.android.core.utils.PaperDataStore
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.outline.TunnelConfig

private const val EVENT_STREAM_BUFFER = 100

class VpnRepositoryImpl @Inject constructor(
    private val dataStore: PaperDataStore
) : VpnRepository {

    /**
     * Replay is zero, so a late collector never sees earlier states and events emitted with no
     * collector are lost; up to 100 buffer before emit suspends.
     */
    private val eventStream = MutableSharedFlow<ConnectionStateEvent>(
        extraBufferCapacity = EVENT_STREAM_BUFFER
    )

    override fun getConnectionStateEventStream(): Flow<ConnectionStateEvent> = eventStream

    override suspend fun updateConnectionState(state: ConnectionStateEvent) {
        eventStream.emit(state)
    }

    @Throws(InterruptedException::class)
    override fun getCurrentConfig(): TunnelConfig? = runBlocking {
        dataStore.getCurrentConfig()
    }

    @Throws(InterruptedException::class)
    override fun setCurrentConfig(config: TunnelConfig) = runBlocking {
        dataStore.setCurrentConfig(config)
    }
}
