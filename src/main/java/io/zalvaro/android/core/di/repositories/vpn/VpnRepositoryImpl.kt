/*
 * Prepares VPN connections and relays connection-state events. prepareVpnConnect calls
 * buildConfig, which picks a key or JSON source from the subscription's servers or the backend and
 * fetches remote content through fetch. It then gives the config an id, stores it in local storage
 * and reports the outcome to onResult. Connection state flows one way: updateConnectionState emits
 * into a shared flow, and getConnectionStateEventStream hands that same flow to collectors.
 */
package io.zalvaro.android.core.di.repositories.vpn

import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.di.repositories.local_storage.LocalStorageRepository
import io.zalvaro.android.core.di.repositories.main.MainRepository
import io.zalvaro.android.core.di.use_case.DoRequestByUrlUseCase
import io.zalvaro.android.core.events.ConnectionStateEvent
import io.zalvaro.android.core.events.PrepareVpnConnectEvent
import io.zalvaro.android.core.utils.PaperDataStore
import java.net.URLDecoder
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.outline.TunnelConfig
import org.outline.shadowsocks.XrayConfig
import timber.log.Timber

/**
 * With replay 0 and this extra buffer, emit suspends only once 100 events are waiting for a slow
 * collector.
 */
private const val EVENT_STREAM_BUFFER = 100

class VpnRepositoryImpl @Inject constructor(
    private val dataStore: PaperDataStore,
    private val mainRepository: MainRepository,
    private val localStorageRepository: LocalStorageRepository,
    private val doRequestByUrlUseCase: DoRequestByUrlUseCase,
) : VpnRepository {

    /**
     * There is no replay, so a collector sees only events emitted after it subscribes, and events
     * emitted while nobody collects are dropped.
     */
    private val eventStream = MutableSharedFlow<ConnectionStateEvent>(
        extraBufferCapacity = EVENT_STREAM_BUFFER
    )

    override fun getConnectionStateEventStream(): Flow<ConnectionStateEvent> = eventStream

    override suspend fun updateConnectionState(state: ConnectionStateEvent) {
        eventStream.emit(state)
    }

    /**
     * runBlocking lets non-suspend callers read the suspend data store, but the calling thread
     * waits until the read finishes.
     */
    @Throws(InterruptedException::class)
    override fun getCurrentConfig(): TunnelConfig? = runBlocking {
        dataStore.getCurrentConfig()
    }

    @Throws(InterruptedException::class)
    override fun setCurrentConfig(config: TunnelConfig) = runBlocking {
        dataStore.setCurrentConfig(config)
    }

    override suspend fun prepareVpnConnect(subscription: SubscriptionItem, onResult: (PrepareVpnConnectEvent) -> Unit) {
        // Any exception in buildConfig is logged and turned into null, such as a request error or
        // toHttpUrl rejecting an empty or malformed URL. A thrown error and a missing config both
        // end in PrepareFailure.
        val config = runCatching { buildConfig(subscription) }.onFailure { Timber.d(it) }.getOrNull()
        if (config == null) {
            onResult(PrepareVpnConnectEvent.PrepareFailure)
            return
        }
        // Stored under "<subscription id>_<tunnel type>", the id the main screen looks up.
        config.id = "${subscription.id}_${config.tunnelType}"
        // The id must be set before storing. For example, subscription "42" with tunnel type
        // "xray" is saved as "42_xray".
        localStorageRepository.addConfig(config)
        onResult(PrepareVpnConnectEvent.PrepareSuccess(config))
    }

    /**
     * An Xray server gives its JSON, embedded or fetched from its dynamic key; otherwise the
     * Shadowsocks key comes from the first server (an "ssconf" key is fetched) or from the backend.
     */
    private suspend fun buildConfig(subscription: SubscriptionItem): TunnelConfig? {
        // Only the first server with serverType 1 is used here. If one exists, the Shadowsocks
        // path below is never tried.
        val xray = subscription.servers.firstOrNull { it.serverType == 1 }
        if (xray != null) {
            // Source order is embedded JSON, then the server's dynamicKey, then the backend key. A
            // non-Success backend result gives "", which toHttpUrl rejects by throwing.
            val json = xray.jsonConfig.ifEmpty {
                val url = xray.dynamicKey.ifEmpty { (mainRepository.getXrayKey(subscription.id) as? RequestResult.Success)?.data?.key.orEmpty() }
                fetch(url.toHttpUrl().newBuilder().setQueryParameter("type", "1").build().toString())
            }
            // fetch returns "" on a non-success status or missing body, and that ends the attempt
            // with null.
            if (json.isEmpty()) return null
            return TunnelConfig().apply {
                tunnelType = "xray"
                xrayConfig = XrayConfig().apply { config = json }
            }
        }
        val server = subscription.servers.firstOrNull()
        // Key order is the first server's dynamicKey, then its staticKey, then the backend key.
        // With no servers at all, it goes straight to the backend.
        var key = server?.dynamicKey?.ifEmpty { server.staticKey }.orEmpty()
            .ifEmpty { (mainRepository.getVpnKey(subscription.id) as? RequestResult.Success)?.data?.key.orEmpty() }
        // The "ssconf" prefix is rewritten to "https", the fetched body is URL-decoded, and spaces
        // are removed before parsing.
        if (key.startsWith("ssconf")) {
            key = URLDecoder.decode(fetch(key.replace("ssconf", "https")), "UTF-8").replace(" ", "")
        }
        // Only the first parsed config is used. An empty list yields null and so PrepareFailure.
        return localStorageRepository.getAllConfigsFromUrl(key).firstOrNull()
    }

    /**
     * An unsuccessful status or null body gives an empty string, while exceptions from the request
     * itself propagate to the caller.
     */
    private suspend fun fetch(url: String): String {
        val response = doRequestByUrlUseCase(url)
        return if (response.isSuccessful) response.body()?.string().orEmpty() else ""
    }
}
