/*
 * Runs a screen that moves a subscription to a chosen server location, or to another server with
 * no location, and can reconnect the VPN afterwards. SetSubscription stores the subscription and
 * its current server, then loads app settings, available locations and main data. The location
 * list is published through serverLocations with an empty entry first. Change requests go through
 * use cases and report back as one-shot events on a buffered channel. The connection-state stream
 * is collected from construction; two flags pair a successful change with the next Connected
 * event, and a reconnect request with the next Disconnected event.
 */
package io.zalvaro.android.core.ui.change_server_location

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.AppSettingsKey
import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.data.ui.InfoType
import io.zalvaro.android.core.data.ui.MainData
import io.zalvaro.android.core.data.ui.PaperServerLocation
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.data.ui.ZalvaRoInfo
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.ServerInfo
import io.zalvaro.android.core.data.ui.SettingsItem
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.di.use_case.AddNewSubscriptionByKeyUseCase
import io.zalvaro.android.core.di.use_case.ChangeServerLocalUseCase
import io.zalvaro.android.core.di.use_case.ChangeServerLocationUseCase
import io.zalvaro.android.core.di.use_case.DeleteConfigByIdUseCase
import io.zalvaro.android.core.di.use_case.DeleteSubscriptionByKeyUseCase
import io.zalvaro.android.core.di.use_case.GetAppSettingsUseCase
import io.zalvaro.android.core.di.use_case.GetAuthDataUseCase
import io.zalvaro.android.core.di.use_case.GetAvailableServerLocationsUseCase
import io.zalvaro.android.core.di.use_case.GetAvailableTrafficBySubsIdUseCase
import io.zalvaro.android.core.di.use_case.GetConfigByIdUseCase
import io.zalvaro.android.core.di.use_case.GetConnectionStateStreamUseCase
import io.zalvaro.android.core.di.use_case.GetLocaleUseCase
import io.zalvaro.android.core.di.use_case.GetMainDataCacheUseCase
import io.zalvaro.android.core.di.use_case.GetMainDataNewUseCase
import io.zalvaro.android.core.di.use_case.GetSubscriptionsActionsStreamUseCase
import io.zalvaro.android.core.di.use_case.GetSubscriptionsUseCase
import io.zalvaro.android.core.di.use_case.GetVpnKeyBySubsIdUseCase
import io.zalvaro.android.core.di.use_case.LogoutUseCase
import io.zalvaro.android.core.di.use_case.PrepareVpnConnectUseCase
import io.zalvaro.android.core.di.use_case.RenameSubscriptionUseCase
import io.zalvaro.android.core.di.use_case.SetCurrentSelectedSubscriptionUseCase
import io.zalvaro.android.core.di.use_case.SetMainDataCacheUseCase
import io.zalvaro.android.core.events.ChangeServerLocationEvent
import io.zalvaro.android.core.events.ConnectionStateEvent
import io.zalvaro.android.core.events.PrepareVpnConnectEvent
import io.zalvaro.android.core.ui.change_server_location.actions.ChangeServerLocationActions
import io.zalvaro.android.core.utils.PaperDataStore
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Dependencies come in through injection. The internal members can be reached by collaborators in
 * the same module, such as ConnectionStateCollector, which receives this instance. appContext is
 * used here only to read string resources for the loading sheets.
 */
class ChangeServerLocationViewModel @Inject constructor(
    internal val appContext: Context,
    internal val dataStore: PaperDataStore,
    private val getSubscriptionsUseCase: GetSubscriptionsUseCase,
    private val getAvailableTrafficBySubsIdUseCase: GetAvailableTrafficBySubsIdUseCase,
    private val renameSubscriptionUseCase: RenameSubscriptionUseCase,
    private val getAuthDataUseCase: GetAuthDataUseCase,
    private val addNewSubscriptionByKeyUseCase: AddNewSubscriptionByKeyUseCase,
    private val deleteSubscriptionByKeyUseCase: DeleteSubscriptionByKeyUseCase,
    private val deleteConfigByIdUseCase: DeleteConfigByIdUseCase,
    private val getVpnKeyBySubsIdUseCase: GetVpnKeyBySubsIdUseCase,
    private val getSubscriptionsActionsStreamUseCase: GetSubscriptionsActionsStreamUseCase,
    private val setCurrentSelectedSubscriptionUseCase: SetCurrentSelectedSubscriptionUseCase,
    private val getConfigByIdUseCase: GetConfigByIdUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val getConnectionStateStreamUseCase: GetConnectionStateStreamUseCase,
    private val analyticsReportRepository: AnalyticsReportRepository,
    private val getMainDataCacheUseCase: GetMainDataCacheUseCase,
    private val getLocaleUseCase: GetLocaleUseCase,
    internal val getAppSettingsUseCase: GetAppSettingsUseCase,
    internal val getAvailableServerLocationsUseCase: GetAvailableServerLocationsUseCase,
    internal val getMainDataUseCase: GetMainDataNewUseCase,
    private val setMainDataCacheUseCase: SetMainDataCacheUseCase,
    private val changeServerLocationUseCase: ChangeServerLocationUseCase,
    private val changeServerLocalUseCase: ChangeServerLocalUseCase,
    private val prepareVpnConnectUseCase: PrepareVpnConnectUseCase,
) : ViewModel() {

    // One-shot UI events. Channel.BUFFERED makes send suspend only when the buffer is full, and
    // receiveAsFlow hands each event to a single collector, so events are not replayed to a second
    // collector.
    private val _liveEvent = Channel<ChangeServerLocationEvent>(Channel.BUFFERED)
    val liveEvent = _liveEvent.receiveAsFlow()

    // Connection events forwarded to the UI after handleConnectionState filters them.
    private val _connectionEvent = Channel<ConnectionStateEvent>(Channel.BUFFERED)
    val connectionEvent = _connectionEvent.receiveAsFlow()

    // Null means the list is not loaded yet or was reset for a new subscription.
    // handleLoadAvailableServerLocations also reads this null as permission to start a load.
    private val _serverLocations = MutableStateFlow<List<PaperServerLocation>?>(null)
    val serverLocations = _serverLocations.asStateFlow()

    // Tracks the running load so a second request does not start a duplicate, and so a
    // subscription switch can cancel a load that is still running.
    private var serverLocationsLoadJob: Job? = null

    // changeServerLocation needs both of these. If either is null it returns without showing the
    // loading sheet or reporting an error.
    internal var selectedServerLocation: PaperServerLocation? = null
    internal var currentSubscription: SubscriptionItem? = null

    var isServerChangeSuccessHandled = false

    // Set when a change succeeds and cleared by the next Connected event, which is the only case
    // in which Connected is forwarded.
    private var isServerLocationChangedSuccessfully = false
    // Set by ServerChangedActions and cleared by the next Disconnected event, which then starts
    // preparing a new VPN connection.
    private var needReconnect = false

    // The subscription's server, used to mark the matching location as selected in the published
    // list.
    private var currentServer: ServerInfo? = null

    // Collection starts at construction, so connection changes are seen for the whole life of the
    // ViewModel, even before any subscription is set.
    init {
        observeConnectionState()
    }

    // Only these three event types are handled here; any other event passed in is ignored.
    fun handleEvent(event: ChangeServerLocationEvent) {
        when (event) {
            is ChangeServerLocationEvent.LoadAvailableServerLocations -> handleLoadAvailableServerLocations()
            is ChangeServerLocationEvent.SetSubscription -> handleSetSubscription(event.subscription)
            is ChangeServerLocationEvent.ServerChangedActions -> handleServerChangedActions(event.subscriptionItem, event.needReconnect)
            else -> return
        }
    }

    // processActions runs in a new coroutine in viewModelScope, so this call returns at once and
    // actions can overlap.
    fun handleActions(actions: ChangeServerLocationActions) {
        viewModelScope.launch { processActions(actions) }
    }

    // Sends the selected location code for the current subscription. An error result and a thrown
    // exception both produce the same info event, whose action calls this method again as a retry.
    internal fun changeServerLocation() {
        viewModelScope.launch {
            try {
                val serverLocation = selectedServerLocation ?: return@launch
                val subs = currentSubscription ?: return@launch

                sendEvent(
                    ChangeServerLocationEvent.ShowLoadingBottomSheet(
                        ZalvaRoInfo(
                            infoType = InfoType.CHANGE_SERVER_LOCATION_LOADING,
                            title = appContext.resources.getString(R.string.change_server_location_processing_title),
                            description = appContext.resources.getString(R.string.change_server_processing_description)
                        )
                    )
                )

                val result = changeServerLocationUseCase.invoke(userSubId = subs.id, locationCode = serverLocation.locationCode)

                when (result) {
                    is RequestResult.Success -> handleSuccessServerChanged(result.data)
                    is RequestResult.Error -> sendEvent(
                        ChangeServerLocationEvent.Info(
                            ZalvaRoInfo(InfoType.TROUBLE_SWITCH_SERVER_LOCATION, action = { changeServerLocation() })
                        )
                    )
                }
            } catch (e: Throwable) {
                // Every Throwable caught here is turned into the same retryable info event.
                sendEvent(
                    ChangeServerLocationEvent.Info(
                        ZalvaRoInfo(InfoType.TROUBLE_SWITCH_SERVER_LOCATION, action = { changeServerLocation() })
                    )
                )
            }
        }
    }

    // Like changeServerLocation, but it needs only the current subscription because no location
    // code is sent. Its retry action calls changeServer again.
    internal fun changeServer() {
        viewModelScope.launch {
            try {
                val subs = currentSubscription ?: return@launch

                sendEvent(
                    ChangeServerLocationEvent.ShowLoadingBottomSheet(
                        ZalvaRoInfo(
                            infoType = InfoType.CHANGE_SERVER_LOCATION_LOADING,
                            title = appContext.resources.getString(R.string.change_server_processing_title),
                            description = appContext.resources.getString(R.string.change_server_processing_description)
                        )
                    )
                )

                val result = changeServerLocalUseCase.invoke(userSubId = subs.id)

                when (result) {
                    is RequestResult.Success -> handleSuccessServerChanged(result.data)
                    is RequestResult.Error -> sendEvent(
                        ChangeServerLocationEvent.Info(
                            ZalvaRoInfo(InfoType.TROUBLE_SWITCH_SERVER_LOCATION, action = { changeServer() })
                        )
                    )
                }
            } catch (_: Throwable) {
                sendEvent(
                    ChangeServerLocationEvent.Info(
                        ZalvaRoInfo(InfoType.TROUBLE_SWITCH_SERVER_LOCATION, action = { changeServer() })
                    )
                )
            }
        }
    }

    // The flag is set before ServerTransferSuccess is sent, so a Connected event that follows is
    // forwarded. currentSubscription is replaced by the fresh copy with the same id from mainData;
    // if no copy is found, the old item is kept and still reported.
    private fun handleSuccessServerChanged(mainData: MainData) {
        viewModelScope.launch {
            isServerLocationChangedSuccessfully = true

            val subs = currentSubscription

            if (subs != null) {
                mainData.subs.find { it.id == subs.id }?.let { currentSubscription = it }
            }

            currentSubscription?.let { sendEvent(ChangeServerLocationEvent.ServerTransferSuccess(it)) }
        }
    }

    // Only records the intent and asks the UI to disconnect. The reconnect itself happens later in
    // handleConnectionState, when a Disconnected event arrives.
    private fun handleServerChangedActions(subscriptionItem: SubscriptionItem, needReconnect: Boolean) {
        viewModelScope.launch {
            this@ChangeServerLocationViewModel.needReconnect = needReconnect

            if (needReconnect) sendEvent(ChangeServerLocationEvent.DisconnectVpn)
        }
    }

    // Does nothing when there is no current subscription. Each result reported by the use case's
    // callback is passed on through handlePrepareVpnConnectResult.
    private fun prepareConnectVpn() {
        viewModelScope.launch {
            if (this@ChangeServerLocationViewModel.currentSubscription != null) {
                prepareVpnConnectUseCase.invoke(subscription = this@ChangeServerLocationViewModel.currentSubscription ?: return@launch) {
                    handlePrepareVpnConnectResult(it)
                }
            }
        }
    }

    // Launches a coroutine so the callback can reach the suspending handlePrepareVpnConnectEvent.
    private fun handlePrepareVpnConnectResult(event: PrepareVpnConnectEvent) {
        viewModelScope.launch {
            handlePrepareVpnConnectEvent(event)
        }
    }

    // Hides the loading indicator first, then shows the error with a no-op action, so no retry is
    // offered.
    internal suspend fun handlePrepareError(errorType: ErrorType) {
        sendEvent(ChangeServerLocationEvent.HideLoading)
        sendEvent(ChangeServerLocationEvent.Error(ZalvaRoError(errorType = errorType, action = {})))
    }

    // Local state is reset only when the subscription id differs, but a load is requested every
    // time. For example, setting the same subscription twice keeps the list, and the second load
    // request does nothing because the list is not null.
    private fun handleSetSubscription(subscription: SubscriptionItem) {
        if (currentSubscription?.id != subscription.id) {
            // Cancels any load still running for the old subscription so its result cannot
            // overwrite the new one.
            serverLocationsLoadJob?.cancel()
            serverLocationsLoadJob = null

            _serverLocations.value = null

            currentSubscription = subscription

            // Prefers a server with serverType 1, then the first server. The result is null when
            // the subscription has no servers.
            currentServer = subscription.servers.find { it.serverType == 1 } ?: subscription.servers.firstOrNull()
        }

        handleLoadAvailableServerLocations()
    }

    private fun subscriptionChanged(subscription: SubscriptionItem) {
    }

    // Starts a load only when no list is published and no load job is active. A finished or
    // cancelled job does not block a new load.
    private fun handleLoadAvailableServerLocations() {
        if (_serverLocations.value == null && (serverLocationsLoadJob == null || serverLocationsLoadJob?.isActive == false)) {
            serverLocationsLoadJob = viewModelScope.launch {
                try {
                    val subId = currentSubscription?.id
                    val (appSettingsResult, availableServersResult, mainDataResult) = supervisorScope {
                        loadAvailableServerLocationsData(this@ChangeServerLocationViewModel, subId.orEmpty())
                    }

                    // All three results must succeed; a failure of any one of them becomes one
                    // critical error with a no-op action.
                    if (appSettingsResult is RequestResult.Success &&
                        availableServersResult is RequestResult.Success &&
                        mainDataResult is RequestResult.Success) handleMainResponsesData(appSettingsResult.data, availableServersResult.data, mainDataResult.data)
                    else sendEvent(ChangeServerLocationEvent.Error(ZalvaRoError(errorType = ErrorType.CRITICAL_ERROR, action = {})))
                } catch (e: Throwable) {
                    // Rethrown so that a cancellation from handleSetSubscription ends the job
                    // quietly instead of showing an error.
                    if (e is CancellationException) throw e

                    // UnknownHostException gets a no-internet error that cannot be hidden and
                    // whose action retries the load; every other failure becomes a critical error
                    // with no action.
                    sendEvent(
                        when (e) {
                            is UnknownHostException -> ChangeServerLocationEvent.Error(
                                ZalvaRoError(errorType = ErrorType.NO_INTERNET_CONNECTION_NOT_HIDEABLE, action = { handleLoadAvailableServerLocations() })
                            )

                            is SocketTimeoutException -> ChangeServerLocationEvent.Error(ZalvaRoError(errorType = ErrorType.CRITICAL_ERROR))
                            else -> ChangeServerLocationEvent.Error(ZalvaRoError(errorType = ErrorType.CRITICAL_ERROR))
                        }
                    )
                }
            }
        }
    }

    // Main data is cached before any check, so the cache is updated even when one of the checks
    // below stops the flow.
    private suspend fun handleMainResponsesData(appSettings: List<SettingsItem>, serverLocations: List<PaperServerLocation>, mainData: MainData) {
        setMainDataCacheUseCase.invoke(mainData = mainData)

        // An empty subscription list is treated as a critical error, and nothing is published.
        val mainModds = mainData.subs.ifEmpty {
            sendEvent(ChangeServerLocationEvent.Error(ZalvaRoError(errorType = ErrorType.CRITICAL_ERROR, action = {})))

            return
        }

        // The current subscription must still exist in the fresh data; its fresh copy replaces the
        // stored one.
        val subs = mainModds.find { currentSubscription?.id == it.id } ?: run {
            sendEvent(ChangeServerLocationEvent.Error(ZalvaRoError(errorType = ErrorType.CRITICAL_ERROR, action = {})))

            return
        }

        currentSubscription = subs

        // With zero transfers left the list is never published, so serverLocations stays null.
        if (subs.availableTransfersCount == 0){
            sendEvent(ChangeServerLocationEvent.NoAvailableServerTransferCount)

            return
        }

        // A missing key or missing value counts as false. toBoolean is true only for "true" in any
        // letter case.
        val isServerChangeDisabled = appSettings.find { it.key == AppSettingsKey.CHANGE_SERVER_IS_DISABLED.key }?.value?.toBoolean() ?: false
        val isLocationChangeDisabled = appSettings.find { it.key == AppSettingsKey.CHANGE_LOCATION_IS_DISABLED.key }?.value?.toBoolean() ?: false

        // Either setting turning true blocks both kinds of change for this screen.
        if (isServerChangeDisabled || isLocationChangeDisabled) {
            sendEvent(ChangeServerLocationEvent.ServerTransferNotAvailable)

            return
        } else handleAvailableServerLocationsLoaded(serverLocations)
    }

    // Puts the empty entry first, then marks each location whose code matches the current server.
    // For example, locations de and nl with a current server code of nl give the list [empty, de,
    // nl(selected)].
    private fun handleAvailableServerLocationsLoaded(serverLocations: List<PaperServerLocation>) {
        val result = ArrayList<PaperServerLocation>()

        result.add(PaperServerLocation.createEmpty())
        result.addAll(serverLocations)

        currentServer?.let { curServer ->
            for (i in result.indices) {
                if (result[i].locationCode == curServer.locationInfo.code) result[i] = result[i].copy(isSelected = true)
            }
        }

        // toList publishes a read-only copy instead of the mutable working list.
        _serverLocations.value = result.toList()
    }

    private fun observeConnectionState() {
        // The stream is collected until viewModelScope is cancelled, and ConnectionStateCollector
        // receives this instance.
        viewModelScope.launch { getConnectionStateStreamUseCase.invoke().collect(ConnectionStateCollector(this@ChangeServerLocationViewModel)) }
    }

    private suspend fun sendConnectionEvent(event: ConnectionStateEvent) {
        _connectionEvent.send(event)
    }

    // A Disconnected event that arrives while a reconnect is pending starts preparing the VPN
    // connection and is still forwarded. Every other event except Connected is forwarded without a
    // check.
    internal fun handleConnectionState(event: ConnectionStateEvent) {
        when (event) {
            // Connected is only forwarded right after a successful server change
            is ConnectionStateEvent.Connected -> {
                if (isServerLocationChangedSuccessfully) {
                    isServerLocationChangedSuccessfully = false

                    // send suspends, and this method does not, so the forward runs in its own
                    // coroutine.
                    viewModelScope.launch { sendConnectionEvent(event) }
                }

                return
            }

            is ConnectionStateEvent.Disconnected -> {
                if (needReconnect) {
                    this.needReconnect = false

                    prepareConnectVpn()
                }
            }

            else -> {}
        }

        // Reached by every event except Connected, which has already returned above.
        viewModelScope.launch { sendConnectionEvent(event) }
    }

    // Suspends the caller while the event buffer is full.
    internal suspend fun sendEvent(event: ChangeServerLocationEvent) {
        _liveEvent.send(event)
    }
}
