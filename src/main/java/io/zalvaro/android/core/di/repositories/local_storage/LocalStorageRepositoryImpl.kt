/*
 * Implements LocalStorageRepository by handing each stored value to PaperDataStore and by turning
 * Shadowsocks links into TunnelConfig objects. Suspend members call the store directly.
 * setOnboardingShown, setCurrentSelectedSubscription and saveUser wrap the store call in
 * runBlocking, so callers outside coroutines can use them by waiting on their own thread. Tunnel
 * configs live as one list: adding or deleting reads the whole list, rebuilds it and writes it
 * back. The event stream keeps no replay and buffers up to EVENT_STREAM_BUFFER events.
 */
package io.zalvaro.android.core.di.repositories.local_storage

import android.net.Uri
import android.util.Base64
import io.zalvaro.android.core.data.dto.PaperDomainInfo
import io.zalvaro.android.core.data.ui.MainData
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.data.ui.User
import io.zalvaro.android.core.events.PreferencesChangeEvent
import io.zalvaro.android.core.utils.PaperDataStore
import java.net.URI
import java.net.URISyntaxException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.outline.TunnelConfig
import org.outline.shadowsocks.ShadowsocksConfig
import timber.log.Timber

class LocalStorageRepositoryImpl @Inject constructor(
    private val dataStore: PaperDataStore
) : LocalStorageRepository {

    //region Stream of events of changes in preferences
    override val preferencesEventStream: MutableSharedFlow<PreferencesChangeEvent> =
        MutableSharedFlow(0, EVENT_STREAM_BUFFER)

    override suspend fun setPaperDomainInfo(paperDomainInfo: PaperDomainInfo) {
        dataStore.setPaperDomainInfo(paperDomainInfo)
    }

    override suspend fun getPaperDomainInfo(): PaperDomainInfo {
        return dataStore.getPaperDomainInfo()
    }

    override suspend fun getMainDataCache(): MainData? {
        return dataStore.getMainDataCache()
    }

    override suspend fun setMainDataCache(mainData: MainData) {
        dataStore.setMainDataCache(mainData)
    }

    override suspend fun isUserAuthorized(): Boolean {
        return dataStore.isAuthorized()
    }

    override suspend fun isOnboardingShown(): Boolean =
        dataStore.isOnboardingShown()

    /**
     * runBlocking makes the store's result this method's value and holds the calling thread until
     * the write finishes, so a call from the main thread stalls the UI for that time.
     */
    override fun setOnboardingShown() = runBlocking {
        dataStore.setOnboardingShown(true)
    }


    override suspend fun getCurrentSelectedSubscription(): SubscriptionItem? {
        return dataStore.getSelectedSubscription()
    }

    @Throws(InterruptedException::class)
    override fun setCurrentSelectedSubscription(subscriptionItem: SubscriptionItem) = runBlocking {
        dataStore.setSelectedSubscription(subscriptionItem)
    }

    override fun saveUser(user: User) = runBlocking {
        dataStore.setUser(user)
    }

    override suspend fun logout() {
        dataStore.logout()
    }

    override fun registerPreferenceChange() {

    }

    override fun unregisterPreferenceChange() {

    }

    /**
     * Returns the first config whose id matches, or null when nothing is stored or no id matches.
     */
    override suspend fun getConfigById(id: String): TunnelConfig? {
        val configs = dataStore.getConfigs()
        return configs?.find { it.id == id }
    }

    override suspend fun deleteConfigById(id: String?) {
        if(id == null) return
        // The list is written back even when no entry matched, so a store that held no list ends
        // up holding an empty one.
        val configs = dataStore.getConfigs() ?: arrayListOf()
        val filteredList = configs.filter { it.id != id }
        dataStore.setConfigs(ArrayList(filteredList))
    }

    override suspend fun addConfig(config: TunnelConfig) {
        val configs = dataStore.getConfigs() ?: arrayListOf()
        // Removing entries with the same id before appending makes this a replace: storing id "a"
        // twice leaves one "a", now at the end of the list.
        val currentConfigsList = configs.filter { it.id != config.id }.toMutableList()
        currentConfigsList.add(config)
        return dataStore.setConfigs(ArrayList(currentConfigsList))
    }

    override fun getAllConfigsFromUrl(url: String): List<TunnelConfig> {
        val ssLinkRegex = Regex("(?i)ss://[-a-zA-Z0-9+&@#/%?=.~*'()|!:,;_\\[\\]]*[-a-zA-Z0-9+&@#/%=.~*'()|\\[\\]]")
        val userInfoRegex = Regex("^(.+?):(.*)$")
        // Lazy method, greedy password: "m:p@ss@srv:443" gives method "m", password "p@ss", host
        // "srv" and port "443".
        val linkRegex = Regex("^(.+?):(.*)@(.+?):(\\d+?)$")
        return ssLinkRegex.findAll(url).map { match ->
            val parsedUri = Uri.parse(match.value)
            var config: TunnelConfig? = null
            try {
                // Uri reports user info only when an '@' comes before the host. That marks the
                // SIP002 form, unlike the legacy form, where the whole link body is one base64
                // blob in the host position.
                if(parsedUri.userInfo == null) {
                    // Legacy format (ss://<base64 of "method:password@host:port">)
                    val decodedUri = String(Base64.decode(parsedUri.host, Base64.NO_PADDING), Charsets.UTF_8)
                    val serverInfo = linkRegex.matchEntire(decodedUri)
                    if (serverInfo == null) {
                        Timber.e("Unrecognized URI")
                        return@map null
                    }
                    config = TunnelConfig().apply {
                        tunnelType = "ss"
                        proxy = ShadowsocksConfig().apply {
                            // Locale.ENGLISH keeps the lowercasing independent of the device's
                            // locale.
                            method = serverInfo.groupValues[1].lowercase(Locale.ENGLISH)
                            password = serverInfo.groupValues[2]
                            host = serverInfo.groupValues[3]
                            // The pattern allows only digits, but a value too large for Int makes
                            // toInt throw NumberFormatException. That is an
                            // IllegalArgumentException, so the outer catch drops the link.
                            port = serverInfo.groupValues[4].toInt()
                        }
                    }
                } else {
                    // SIP002 format (ss://<base64 of "method:password">@host:port)
                    val userInfo =
                        userInfoRegex.matchEntire(
                            String(
                                Base64.decode(
                                    parsedUri.userInfo,
                                    Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE
                                ),
                                Charsets.UTF_8
                            )
                        )
                    if (userInfo == null) {
                        Timber.e("Unknown user info")
                        return@map null
                    }
                    config = TunnelConfig().apply {
                        tunnelType = "ss"
                        proxy = ShadowsocksConfig().apply {
                            method = userInfo.groupValues[1]
                            password = userInfo.groupValues[2]
                            try {
                                // Host and port come from java.net.URI of the raw link. A link
                                // with no port gives -1, and when URI finds no server host the
                                // host is empty.
                                val uri = URI(match.value)
                                host = uri.host ?: ""
                                // URI keeps IPv6 addresses in brackets, so strip them.
                                if (host.firstOrNull() == '[' && host.lastOrNull() == ']') {
                                    // For example, "[::1]" becomes "::1".
                                    host = host.substring(1, host.length - 1)
                                }
                                port = uri.port
                            } catch (e: URISyntaxException) {
                                Timber.e("Invalid URI")
                                return@map null
                            }
                        }
                    }
                }
            } catch (e: IllegalArgumentException) {
                // The error is only logged. config stays null and filterNotNull drops it, so one
                // bad link never stops the others from being parsed.
                Timber.e("Invalid base64 detected")
            }
            return@map config
        }.filterNotNull().toList()
    }

}

/**
 * With no replay, collectors see only events emitted after they start collecting. Once 100 events
 * sit unconsumed, emit suspends under the default overflow policy.
 */
private const val EVENT_STREAM_BUFFER = 100
