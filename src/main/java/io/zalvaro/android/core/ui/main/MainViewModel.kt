/*
 * Drives the main screen. UI events arrive in handleEvent, and results leave on two shared flows:
 * MainEvent for screen actions and ConnectionStateEvent for VPN state. Loading runs from
 * loadMainData (network first, then the stored cache) through actionsWithMainData, which picks the
 * current subscription and starts LoadTrafficRunner. Connecting starts in prepareConnectVpn, which
 * resolves the subscription and picks a key source. It goes through createProfile or
 * createXrayProfile and ends in a ConnectVpn event, a ConnectionFailure, or a fall back to the
 * last saved config. currentSubscriptionItem, lastAvailableTraffic and tryCount are internal so
 * that LoadTrafficRunner can read and write them.
 */
package io.zalvaro.android.core.ui.main

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.AuthType
import io.zalvaro.android.core.data.ui.AvailableTraffic
import io.zalvaro.android.core.data.ui.MainData
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.ServerInfo
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.data.ui.VpnKey
import io.zalvaro.android.core.data.ui.analytics.AnalyticsSwitchToAnotherSubscriptionPlace
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.di.use_case.AddConfigUseCase
import io.zalvaro.android.core.di.use_case.CheckInternetConnectionUseCase
import io.zalvaro.android.core.di.use_case.DeleteConfigByIdUseCase
import io.zalvaro.android.core.di.use_case.DoRequestByUrlUseCase
import io.zalvaro.android.core.di.use_case.GetAllConfigsFromUrlUseCase
import io.zalvaro.android.core.di.use_case.GetAuthDataUseCase
import io.zalvaro.android.core.di.use_case.GetAvailableTrafficBySubsIdUseCase
import io.zalvaro.android.core.di.use_case.GetConfigByIdUseCase
import io.zalvaro.android.core.di.use_case.GetConnectionStateStreamUseCase
import io.zalvaro.android.core.di.use_case.GetCurrentSelectedSubscriptionUseCase
import io.zalvaro.android.core.di.use_case.GetMainDataCacheUseCase
import io.zalvaro.android.core.di.use_case.GetMainDataUseCase
import io.zalvaro.android.core.di.use_case.GetPreferencesChangeStreamUseCase
import io.zalvaro.android.core.di.use_case.GetVpnKeyBySubsIdUseCase
import io.zalvaro.android.core.di.use_case.GetXrayKeyBySubsIdUseCase
import io.zalvaro.android.core.di.use_case.SaveUserUseCase
import io.zalvaro.android.core.di.use_case.SetCurrentSelectedSubscriptionUseCase
import io.zalvaro.android.core.di.use_case.SetCurrentSelectedSubscriptionWithoutEventUseCase
import io.zalvaro.android.core.di.use_case.SetMainDataCacheUseCase
import io.zalvaro.android.core.events.ConnectionStateEvent
import io.zalvaro.android.core.events.MainEvent
import io.zalvaro.android.core.events.PreferencesChangeEvent
import io.zalvaro.android.core.ui.main.data.MainPageErrorController
import io.zalvaro.android.core.utils.PaperDataStore
import io.zalvaro.android.core.utils.unauthorizedException
import io.zalvaro.android.core.vpn.ZalvaRoTunnelService
import java.net.SocketTimeoutException
import java.net.URLDecoder
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.outline.TunnelConfig
import org.outline.shadowsocks.XrayConfig
import retrofit2.HttpException
import timber.log.Timber

/**
 * These are the same scheme literals that handleSSConfUrl matches and swaps: a key starting with
 * ssconf is fetched with that text replaced by https.
 */
const val HTTP = "https"

const val SSCONF = "ssconf"

const val connectionTimeout = 10000

class MainViewModel @Inject constructor(
    private val context: Context,
    private val getMainDataUseCase: GetMainDataUseCase,
    internal val getAvailableTrafficBySubsIdUseCase: GetAvailableTrafficBySubsIdUseCase,
    private val getAuthDataUseCase: GetAuthDataUseCase,
    private val getConnectionStateStreamUseCase: GetConnectionStateStreamUseCase,
    private val getPreferencesChangeStreamUseCase: GetPreferencesChangeStreamUseCase,
    private val getVpnKeyBySubsIdUseCase: GetVpnKeyBySubsIdUseCase,
    private val getXrayKeyBySubsIdUseCase: GetXrayKeyBySubsIdUseCase,
    private val getCurrentSelectedSubscriptionUseCase: GetCurrentSelectedSubscriptionUseCase,
    private val setCurrentSelectedSubscriptionUseCase: SetCurrentSelectedSubscriptionUseCase,
    private val setCurrentSelectedSubscriptionWithoutEventUseCase: SetCurrentSelectedSubscriptionWithoutEventUseCase,
    private val saveUserUseCase: SaveUserUseCase,
    private val getConfigByIdUseCase: GetConfigByIdUseCase,
    private val deleteConfigByIdUseCase: DeleteConfigByIdUseCase,
    private val getAllConfigsFromUrlUseCase: GetAllConfigsFromUrlUseCase,
    private val addConfigUseCase: AddConfigUseCase,
    private val analyticsReportRepository: AnalyticsReportRepository,
    private val dataStore: PaperDataStore,
    private val getMainDataCacheUseCase: GetMainDataCacheUseCase,
    private val setMainDataCacheUseCase: SetMainDataCacheUseCase,
    internal val doRequestByUrlUseCase: DoRequestByUrlUseCase,
    private val checkInternetConnectionUseCase: CheckInternetConnectionUseCase
) : ViewModel() {

    // With no replay and no buffer, emit suspends until every current collector has taken the
    // event. An event emitted while nothing collects is lost.
    private val _liveEvent = MutableSharedFlow<MainEvent>()
    fun getLiveEvent(): SharedFlow<MainEvent> = liveEvent
    private val liveEvent = _liveEvent.asSharedFlow()

    private val _connectionEvent = MutableSharedFlow<ConnectionStateEvent>()
    fun getConnectionEvent(): SharedFlow<ConnectionStateEvent> = connectionEvent
    private val connectionEvent = _connectionEvent.asSharedFlow()

    // Holds the last main data applied, from the network or from the cache. getCurrentSubscription
    // checks the stored selection against its subscription list, and clearCurrentData resets it.
    private var currentMainData: MainData? = null
    // Set by setupCurrentSubscriptionItem and changeSubscription. LoadTrafficRunner compares a
    // finished traffic result against it to drop results for a subscription that is no longer
    // selected.
    internal var currentSubscriptionItem: SubscriptionItem? = null

    /**
     * Set by the main screen once it has seen its first subscription change.
     */
    var isFirstSubscriptionChanged = false

    fun getSelectedSubscription() = currentSubscriptionItem
    // Written by LoadTrafficRunner on success. loadMainData replays DataLoaded from it at once
    // when this field, currentMainData and currentSubscriptionItem are all set.
    internal var lastAvailableTraffic: AvailableTraffic? = null

    // A single counter shared by every LoadTrafficRunner, so overlapping traffic loads count their
    // attempts together.
    internal var tryCount = 0
    // Its numberOfError counts API errors handled by handleApiError and is cleared whenever main
    // data is applied in actionsWithMainData.
    private var errorController = MainPageErrorController()

    // Both collectors start at construction and run for as long as viewModelScope lives.
    init {
        observeConnectionState()
        observePreferencesChange()
    }

    // Analytics-only events are logged synchronously. Events that must emit are launched in
    // viewModelScope because sendEvent suspends. Any event not listed is ignored.
    fun handleEvent(event: MainEvent) {
        when (event) {
            is MainEvent.LoadAllData -> loadMainData()
            is MainEvent.LoadTraffic -> loadTraffic(currentSubscriptionItem)
            is MainEvent.RetryConnect -> retryConnect()
            is MainEvent.DisconnectVpn -> disconnect()
            is MainEvent.PrepareConnectVpn -> prepareConnectVpn()
            is MainEvent.ChangeSubscription -> changeSubscription(event.subscriptionItem, event.needReconnect)
            is MainEvent.ClearAllData -> clearData(event.needClear)
            is MainEvent.SwitchSubscription -> switchSubscription(event.from)
            is MainEvent.SelectAnotherSubsFromList -> selectAnotherSubsFromList()
            is MainEvent.ReloadData -> reloadData()
            is MainEvent.ConnectionVpnFailure -> connectionFailure()
            is MainEvent.MenuClick -> menuClick()
            is MainEvent.ChangeSubscriptionClick -> changeSubscriptionClick()
            is MainEvent.ApiError -> viewModelScope.launch { handleApiError() }
            is MainEvent.CheckInternetConnection -> checkInternetConnection()
            is MainEvent.SwitchCurrentConfig -> handleSwitchCurrentConfig(event.config)
            is MainEvent.GetCurrentSubscriptionForChangeServerLocation -> viewModelScope.launch {
                currentSubscriptionItem?.let { sendEvent(MainEvent.OpenChangeServerLocation(it)) }
            }
            else -> {}
        }
    }

    // runBlocking blocks the calling thread until the config is stored, so CurrentConfigSwitched
    // is emitted only after the write has finished.
    private fun handleSwitchCurrentConfig(config: TunnelConfig) {
        runBlocking {
            dataStore.setCurrentConfig(config)
        }
        viewModelScope.launch { sendEvent(MainEvent.CurrentConfigSwitched(false)) }
    }

    // With no current subscription nothing is sent. A hanging subscription gets ChangePlanError
    // instead of opening the change screen.
    private fun changeSubscriptionClick() {
        viewModelScope.launch {
            currentSubscriptionItem?.let {
                if (it.isHanging) {
                    sendEvent(MainEvent.ChangePlanError)
                } else {
                    sendEvent(MainEvent.OpenChangeSubscription(it))
                }
            }
        }
    }

    private fun menuClick() {
        analyticsReportRepository.logMenuClick()
    }

    private fun connectionFailure() {
        analyticsReportRepository.logVpnConnectionError()
    }

    private fun reloadData() {
        analyticsReportRepository.logMainReload()
    }

    private fun selectAnotherSubsFromList() {
        analyticsReportRepository.logSelectAnotherSubscriptionFromList()
    }

    private fun switchSubscription(from: AnalyticsSwitchToAnotherSubscriptionPlace) {
        analyticsReportRepository.logSwitchToAnotherSubscription(from)
    }

    private fun disconnect() {
        analyticsReportRepository.logVpnOff()
    }

    private fun retryConnect() {
        analyticsReportRepository.logVpnRetry()
    }

    private fun clearData(needClear: Boolean) {
        // A false flag keeps all state, including what loadMainData replays.
        if (!needClear) return
        clearCurrentData()
    }

    private fun observeConnectionState() {
        viewModelScope.launch {
            getConnectionStateStreamUseCase().collect { handleConnectionState(it) }
        }
    }

    private fun observePreferencesChange() {
        viewModelScope.launch {
            getPreferencesChangeStreamUseCase().collect { handlePreferencesChangeEvent(it) }
        }
    }

    internal suspend fun handlePreferencesChangeEvent(event: PreferencesChangeEvent) {
        when (event) {
            is PreferencesChangeEvent.TunnelStatusChanged -> handleTunnelStatusChangedEvent(event)
            else -> {}
        }
    }

    // Only CONNECTED and DISCONNECTED map to connection events; every other status is ignored. The
    // inner else exists because the inner when needs a value for every status, and the outer
    // branch already limits which statuses reach it.
    private suspend fun handleTunnelStatusChangedEvent(event: PreferencesChangeEvent.TunnelStatusChanged) {
        when (event.status) {
            ZalvaRoTunnelService.TunnelStatus.CONNECTED, ZalvaRoTunnelService.TunnelStatus.DISCONNECTED -> {
                val newEvent = when (event.status) {
                    ZalvaRoTunnelService.TunnelStatus.CONNECTED -> ConnectionStateEvent.Connected
                    ZalvaRoTunnelService.TunnelStatus.DISCONNECTED -> ConnectionStateEvent.Disconnected
                    else -> return
                }
                sendConnectionEvent(newEvent)
            }
            else -> {
            }
        }
    }

    // Launches so that a non-suspending caller, such as ConnectionStateCollector's emit path, can
    // forward the event.
    internal fun handleConnectionState(event: ConnectionStateEvent) {
        viewModelScope.launch {
            sendConnectionEvent(event)
        }
    }

    // The subscription is resolved first, and with none the attempt fails. Key authorization uses
    // the authorized key and ignores the subscription's servers. Otherwise the first server of
    // type 1 is preferred, then the first server in the list as shadowsocks, and with no servers a
    // key is requested by subscription id. The catch only covers work done in this coroutine.
    // requestXrayJson launches its own coroutine and handles its own errors.
    internal fun prepareConnectVpn() {
        viewModelScope.launch {
            analyticsReportRepository.logVpnOn()
            val currentSubscription = getCurrentSubscription()
            if (currentSubscription == null) {
                sendConnectionEvent(ConnectionStateEvent.ConnectionFailure)
                return@launch
            }
            val authData = getAuthDataUseCase()
            if (authData?.type == AuthType.KEY) {
                val key = authData.key
                if (key != null) {
                    createProfile(key)
                } else {
                    sendConnectionEvent(ConnectionStateEvent.ConnectionFailure)
                }
                return@launch
            }
            try {
                if (currentSubscription.servers.isNotEmpty()) {
                    // server type 1 is an xray server
                    val xray = currentSubscription.servers.firstOrNull { it.serverType == 1 }
                    if (xray != null) {
                        workWithXrayServer(currentSubscription, xray)
                    } else {
                        workWithShadowSocksServer(currentSubscription, currentSubscription.servers[0])
                    }
                } else {
                    getVpnKeyBySubId(currentSubscription.id)
                }
            } catch (error: Throwable) {
                sendConnectionEvent(ConnectionStateEvent.ConnectionFailure)
            }
        }
    }

    // The sources are tried in order: a dynamic key is a URL fetched for the JSON config, an
    // inline jsonConfig is used directly, and otherwise an xray key is requested for the
    // subscription.
    private suspend fun workWithXrayServer(currentSubscription: SubscriptionItem, xrayServer: ServerInfo) {
        when {
            xrayServer.dynamicKey.isNotEmpty() -> {
                val vpnKey = VpnKey(xrayServer.dynamicKey)
                requestXrayJson(vpnKey, currentSubscription.id)
            }
            xrayServer.jsonConfig.isNotEmpty() -> createXrayProfile(xrayServer.jsonConfig, currentSubscription.id)
            else -> getDynamicXrayKeyFromPaperServer(currentSubscription.id)
        }
    }

    // The dynamic key wins over the static key, and with neither a key is requested by
    // subscription id.
    private suspend fun workWithShadowSocksServer(currentSubscription: SubscriptionItem, ssServer: ServerInfo) {
        when {
            ssServer.dynamicKey.isNotEmpty() -> createProfile(ssServer.dynamicKey)
            ssServer.staticKey.isNotEmpty() -> createProfile(ssServer.staticKey)
            else -> getVpnKeyBySubId(currentSubscription.id)
        }
    }

    // Looks for a saved profile with id "<subscriptionId>_xray" first, then "<subscriptionId>_ss";
    // with neither, it returns without acting. Key authorization reuses whichever is found.
    // Otherwise the profile is reused only if having an xray config matches having a type 1
    // server; if not, it is deleted and prepareConnectVpn rebuilds it. Example: subscription "42"
    // has a type 1 server and only "42_ss" without an xray config is saved, so "42_ss" is deleted
    // and a new profile is prepared.
    private suspend fun checkIfPreviousProfileExists(currentSubscription: SubscriptionItem) {
        val previousSSTunnelId = "${currentSubscription.id}_ss"
        val previousXRAYTunnelId = "${currentSubscription.id}_xray"

        val previousTunnel = getProfileById(previousXRAYTunnelId) ?: getProfileById(previousSSTunnelId) ?: return
        val authData = getAuthDataUseCase()
        if (authData?.type == AuthType.KEY) {
            sendEvent(MainEvent.ConnectVpn(previousTunnel))
            return
        }

        if (currentSubscription.servers.isEmpty()) {
            deleteConfigByIdUseCase(previousTunnel.id)
            prepareConnectVpn()
            return
        }
        val xrayServer = currentSubscription.servers.firstOrNull { it.serverType == 1 }
        val previousTunnelHasXrayConfig = previousTunnel.xrayConfig?.config.isNullOrEmpty().not()
        if (xrayServer == null) {
            if (previousTunnelHasXrayConfig) {
                deleteConfigByIdUseCase(previousTunnel.id)
                prepareConnectVpn()
            } else {
                sendEvent(MainEvent.ConnectVpn(previousTunnel))
            }
            return
        } else {
            if (previousTunnelHasXrayConfig.not()) {
                deleteConfigByIdUseCase(previousTunnel.id)
                prepareConnectVpn()
            } else {
                sendEvent(MainEvent.ConnectVpn(previousTunnel))
            }
        }
    }

    // Any result other than Success, including an error result, ends in ConnectionFailure.
    private suspend fun getVpnKeyBySubId(subscriptionId: String) {
        when (val vpnKey = getVpnKeyBySubsIdUseCase(subscriptionId)) {
            is RequestResult.Success -> createProfile(vpnKey.data.key)
            else -> sendConnectionEvent(ConnectionStateEvent.ConnectionFailure)
        }
    }

    private suspend fun getDynamicXrayKeyFromPaperServer(subscriptionId: String) {
        when (val vpnKey = getXrayKeyBySubsIdUseCase(subscriptionId)) {
            is RequestResult.Success -> requestXrayJson(vpnKey.data, subscriptionId)
            else -> sendConnectionEvent(ConnectionStateEvent.ConnectionFailure)
        }
    }

    // ssconf keys are handled entirely by handleSSConfUrl, which reports true even when it falls
    // back. Only other keys reach handleSSUrl directly.
    private suspend fun createProfile(key: String) {
        val needStop = handleSSConfUrl(key)
        if (needStop) return
        handleSSUrl(key)
    }

    // Returns false only for keys that do not start with ssconf. For the rest, the body fetched
    // over https is URL-decoded and has every space removed before it is parsed. An empty body, an
    // unsuccessful response or any throwable falls back to checkLastConfig.
    private suspend fun handleSSConfUrl(url: String): Boolean {
        val ssConfLink = url.startsWith("ssconf")
        if (ssConfLink.not()) return false
        try {
            val result = doRequestByUrlUseCase(url.replace("ssconf", "https"))
            if (result.isSuccessful) {
                val body = result.body()?.string() ?: ""
                if (body.isNotEmpty()) {
                    val decodedUrl = URLDecoder.decode(body, "UTF-8")
                    val fixedDecodedKey = decodedUrl.replace(" ", "")
                    handleSSUrl(fixedDecodedKey)
                } else {
                    checkLastConfig()
                }
            } else {
                checkLastConfig()
            }
        } catch (error: Throwable) {
            checkLastConfig()
        }
        return true
    }

    // Launches a separate coroutine, so the caller returns before the request ends and the
    // caller's try does not see its errors. Adds type=1 to the key URL. An unsuccessful response,
    // an empty body or an exception falls back to checkLastConfig.
    private fun requestXrayJson(vpnKey: VpnKey, subscriptionId: String) {
        viewModelScope.launch {
            try {
                val xrayUrl = vpnKey.key.toHttpUrl().addTypeParameter()
                val response = doRequestByUrlUseCase(xrayUrl.toString())
                val xrayJson = response.body()?.string() ?: ""
                if (response.isSuccessful && xrayJson.isNotEmpty()) {
                    createXrayProfile(xrayJson, subscriptionId)
                } else {
                    checkLastConfig()
                }
            } catch (e: Exception) {
                Timber.d(e)
                checkLastConfig()
            }
        }
    }

    // Falls back to the last config saved in dataStore. With none saved, the screen gets OpenError
    // instead of a connection.
    internal suspend fun checkLastConfig() {
        val lastConfig = dataStore.getCurrentConfig()
        if (lastConfig == null) {
            sendEvent(MainEvent.OpenError)
            return
        }
        sendEvent(MainEvent.ConnectVpn(lastConfig))
    }

    // setQueryParameter replaces any existing type values, so ...?type=0 becomes ...?type=1. This
    // is a member extension, so callers outside the class, such as RequestXrayJsonRunner, need a
    // MainViewModel receiver in scope.
    internal fun HttpUrl.addTypeParameter(): HttpUrl {
        return this.newBuilder().setQueryParameter("type", "1").build()
    }

    // Each parsed config is given the id "<subscriptionId>_<tunnelType>" and saved. profileTag
    // keeps only the last id, so only the last config is read back and connected. Example:
    // subscription "42" with one config of tunnel type ss is saved as "42_ss". When parsing yields
    // nothing, a type 1 server is tried as the fallback; otherwise the attempt fails.
    private suspend fun handleSSUrl(url: String) {
        try {
            val configs = getAllConfigsFromUrlUseCase(url)
            val currentSubscription = getCurrentSubscription()
            if (currentSubscription == null) {
                sendConnectionEvent(ConnectionStateEvent.ConnectionFailure)
                return
            }
            var profileTag = ""
            if (configs.isNotEmpty()) {
                configs.forEach {
                    profileTag = "${currentSubscription.id}_${it.tunnelType}"
                    it.id = profileTag
                    addConfigUseCase(it)
                }
                val addedProfile = getProfileById(profileTag)
                if (addedProfile == null) {
                    sendConnectionEvent(ConnectionStateEvent.ConnectionFailure)
                } else {
                    sendEvent(MainEvent.ConnectVpn(addedProfile))
                }
                return
            }
            if (currentSubscription.servers.isNotEmpty()) {
                val xray = currentSubscription.servers.firstOrNull { it.serverType == 1 }
                if (xray != null) {
                    workWithXrayServer(currentSubscription, xray)
                } else {
                    sendConnectionEvent(ConnectionStateEvent.ConnectionFailure)
                }
            } else {
                sendConnectionEvent(ConnectionStateEvent.ConnectionFailure)
            }
        } catch (e: Exception) {
            Timber.d(e)
            sendConnectionEvent(ConnectionStateEvent.ConnectionFailure)
        }
    }

    // The id "<subscriptionId>_xray" matches the id checkIfPreviousProfileExists looks for first.
    // The saved profile is read back only to confirm the save; the event carries the in-memory
    // config.
    internal suspend fun createXrayProfile(xrayJson: String, subscriptionId: String) {
        try {
            val config = TunnelConfig()
            config.tunnelType = "xray"
            config.id = "${subscriptionId}_${config.tunnelType}"

            val xrayConfig = XrayConfig()
            xrayConfig.config = xrayJson

            config.xrayConfig = xrayConfig
            addConfigUseCase(config)

            val addedProfile = getProfileById(config.id)
            if (addedProfile == null) {
                sendConnectionEvent(ConnectionStateEvent.ConnectionFailure)
            } else {
                sendEvent(MainEvent.ConnectVpn(config))
            }
        } catch (e: Exception) {
            Timber.d(e)
            sendConnectionEvent(ConnectionStateEvent.ConnectionFailure)
        }
    }

    // The stored selection is kept when no list is cached or when the cached list contains its id.
    // Otherwise the first cached subscription is used. Example: stored id "7" with cached
    // subscriptions "3" and "5" returns "3". With nothing stored and no cached subscriptions, the
    // result is null.
    private suspend fun getCurrentSubscription(): SubscriptionItem? {
        val currentSubscriptionItem = getCurrentSelectedSubscriptionUseCase()
        val cachedData = currentMainData
        return if (currentSubscriptionItem == null) {
            if (cachedData?.subs.isNullOrEmpty()) {
                null
            } else {
                cachedData?.subs?.first()
            }
        } else {
            if (cachedData?.subs.isNullOrEmpty()) {
                currentSubscriptionItem
            } else if (cachedData?.subs?.any { it.id == currentSubscriptionItem.id } == true) {
                currentSubscriptionItem
            } else {
                cachedData?.subs?.first()
            }
        }
    }

    private suspend fun getProfileById(id: String): TunnelConfig? {
        return getConfigByIdUseCase(id)
    }

    // Any earlier data is replayed at once so the screen can show it while the network request
    // runs. A thrown failure first tries the stored cache, and the error is reported only when no
    // usable cache exists. Then UnknownHostException shows the no-internet text, a timeout counts
    // as an API error, an unauthorized HTTP error asks for authorization, and anything else sends
    // a generic failure. An error result is reported without trying the cache.
    private fun loadMainData() {
        viewModelScope.launch {
            val cacheData = currentMainData
            val lastTraffic = lastAvailableTraffic
            val subscriptionItem = currentSubscriptionItem
            if (cacheData != null && lastTraffic != null && subscriptionItem != null) {
                sendEvent(MainEvent.DataLoaded(cacheData, subscriptionItem, lastTraffic))
            }
            try {
                val response = getMainDataUseCase()
                when (response) {
                    is RequestResult.Success -> {
                        currentMainData = response.data
                        actionsWithMainData(response.data)
                    }
                    is RequestResult.Error -> {
                        sendEvent(
                            MainEvent.DataLoadingFailure(
                                response.error
                            )
                        )
                    }
                }
            } catch (error: Throwable) {
                val fromCache = handleMainDataCache()
                if (fromCache.not()) {
                    if (error is UnknownHostException) {
                        sendEvent(
                            MainEvent.DataLoadingFailureInt(
                                R.string.default_no_internet_error
                            )
                        )
                    } else if (error is SocketTimeoutException) {
                        handleApiError()
                    } else if (error is HttpException && unauthorizedException(error)) {
                        sendEvent(MainEvent.NeedAuth)
                    } else {
                        sendEvent(
                            MainEvent.DataLoadingFailure(
                                ""
                            )
                        )
                    }
                }
            }
        }
    }

    // A stored cache counts only when it has at least one subscription. An empty cached list
    // behaves as if no cache existed.
    private suspend fun handleMainDataCache(): Boolean {
        val cacheData = getMainDataCacheUseCase()
        if (cacheData != null && cacheData.subs.isNotEmpty()) {
            actionsWithMainData(cacheData, true)
            return true
        } else return false
    }

    // Runs in its own coroutine, so callers return before any event is sent. Data without a user
    // asks for authorization. An empty subscription list asks for authorization under key auth and
    // otherwise offers a subscription. Data that came from the cache sends DataLoaded with no
    // traffic and makes no traffic request. Fresh data starts a traffic load with mainData, so the
    // runner replies with DataLoaded or DataLoadingFailure.
    private fun actionsWithMainData(mainData: MainData, withCache: Boolean = false) {
        viewModelScope.launch {
            currentMainData = mainData
            errorController.clear() //сбрасываем ошибку
            val cachedMainData = currentMainData
            val user = cachedMainData?.user
            if (cachedMainData == null || user == null) {
                sendEvent(MainEvent.NeedAuth)
                return@launch
            }
            setMainDataCacheUseCase(cachedMainData) //кэшируем
            saveUserUseCase(user)
            val authData = getAuthDataUseCase()
            if (mainData.subs.isEmpty()) {
                if (authData?.type == AuthType.KEY) {
                    sendEvent(MainEvent.NeedAuth)
                } else {
                    sendEvent(MainEvent.OpenSubscriptionOffer)
                }
                return@launch
            }

            setupCurrentSubscriptionItem(cachedMainData)

            logUserInfo()

            if (withCache) {
                sendEvent(MainEvent.DataLoaded(cachedMainData, currentSubscriptionItem ?: return@launch, null))
            } else {
                loadTraffic(currentSubscriptionItem, cachedMainData)
            }
        }
    }

    //первая ошибка - попытка показать отключённый VPN, последующие - экран поддержки
    private suspend fun handleApiError() {
        // The count carries across loads and is reset only when main data is applied. For example,
        // two timeouts in a row without a successful load in between give the disconnect state
        // first and then the support state.
        errorController.numberOfError++
        if (errorController.numberOfError == 1) {
            sendEvent(MainEvent.ApiErrorTryToShowDisconnectVpnState)
        } else {
            sendEvent(MainEvent.ApiErrorShowSupportState)
        }
    }

    // Keeps the stored selection if its id is still in the list, and otherwise takes the first
    // subscription. Then the choice is persisted. The list must not be empty, because first()
    // throws on an empty list; actionsWithMainData returns earlier in that case.
    private suspend fun setupCurrentSubscriptionItem(mainData: MainData) {
        val selectedSubscription = getCurrentSelectedSubscriptionUseCase()
        selectedSubscription?.let { current ->
            currentSubscriptionItem = mainData.subs.firstOrNull { current.id == it.id } ?: mainData.subs.first()
        } ?: let {
            currentSubscriptionItem = mainData.subs.first()
        }
        setCurrentSelectedSubscriptionUseCase(currentSubscriptionItem ?: return)
    }

    // Region codes and start dates are collected without duplicates, in first-seen order, and sent
    // in list text form such as "[a, b]". Under key auth, the value sent as email is "key".
    // Nothing is reported when currentMainData is null.
    private suspend fun logUserInfo() {
        val map = HashMap<String, String>()
        val authData = getAuthDataUseCase()
        currentMainData?.let {
            val subsCount = it.subs.size
            val serversList = mutableListOf<String>()
            val startDateList = mutableListOf<String>()
            it.subs.forEach { subscriptionItem ->
                if (serversList.contains(subscriptionItem.regionCode).not()) {
                    serversList.add(subscriptionItem.regionCode)
                }
                if (startDateList.contains(subscriptionItem.startDate.toString()).not()) {
                    startDateList.add(subscriptionItem.startDate.toString())
                }
            }
            map["subs_count"] = subsCount.toString()
            map["email"] = if (authData?.type == AuthType.KEY) "key" else it.user?.email.toString()
            map["auth_type"] = if (authData?.type == AuthType.KEY) "key" else "email"
            map["servers"] = serversList.toString()
            map["start_dates"] = startDateList.toString()
            analyticsReportRepository.setUserInfo(map)
        }
    }

    internal fun loadTraffic(subscriptionItem: SubscriptionItem?, mainData: MainData? = null) {
        // Does nothing without a subscription. Without mainData, LoadTrafficRunner sends
        // TrafficLoaded for the current item instead of DataLoaded.
        if (subscriptionItem == null) return
        // Each call builds a new runner in its own coroutine, and all runners share tryCount.
        viewModelScope.launch { LoadTrafficRunner(mainData, this@MainViewModel, subscriptionItem).run() }
    }

    // currentSubscriptionItem is set before loadTraffic, so the runner's traffic-only path matches
    // the new item and sends TrafficLoaded for it.
    private fun changeSubscription(subscriptionItem: SubscriptionItem, needReconnect: Boolean) {
        viewModelScope.launch {
            setCurrentSelectedSubscriptionWithoutEventUseCase(subscriptionItem)
            currentSubscriptionItem = subscriptionItem
            loadTraffic(currentSubscriptionItem)
            if (needReconnect) {
                checkInternetConnectionForReconnecting()
            }
        }
    }

    // Suspends until every current collector has taken the event; with no collector the event is
    // dropped.
    internal suspend fun sendEvent(event: MainEvent) {
        _liveEvent.emit(event)
    }

    private suspend fun sendConnectionEvent(event: ConnectionStateEvent) {
        _connectionEvent.emit(event)
    }

    // After this, loadMainData has nothing to replay until a new load succeeds. tryCount and the
    // error count are left unchanged.
    private fun clearCurrentData() {
        currentMainData = null
        currentSubscriptionItem = null
        lastAvailableTraffic = null
    }

    // The use case reports its result through the callback, whose body launches a separate
    // coroutine to run the runner.
    private fun checkInternetConnection() {
        viewModelScope.launch {
            checkInternetConnectionUseCase { isConnected ->
                viewModelScope.launch { CheckInternetConnectionRunner(isConnected, this@MainViewModel).run() }
            }
        }
    }

    // Reconnects when the internet is reachable; otherwise the runner sends NoInternet.
    private suspend fun checkInternetConnectionForReconnecting() {
        // Here the result goes to the reconnecting runner, which calls prepareConnectVpn directly
        // instead of asking the screen first.
        checkInternetConnectionUseCase { isConnected ->
            viewModelScope.launch { CheckInternetConnectionForReconnectingRunner(isConnected, this@MainViewModel).run() }
        }
    }

}
