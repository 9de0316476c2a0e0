/*
 * Holds the per-app tunneling list that the screen shows and saves it to the data store. The list
 * is built from the installed apps and the stored excluded packages, the user toggles entries, and
 * on save the unselected packages and the new-apps flag are written back. Requests come in through
 * handleEvent and handleActions. Results go back as TunnelingEvent values on one buffered channel,
 * and connection states from a stream are forwarded on a second channel. Once the list is loaded,
 * index 0 holds the entry whose packageName is "all". A reconnect request sends DisconnectVpn, and
 * the next Disconnected state starts a new connection from the stored config or from the current
 * subscription.
 */
package io.zalvaro.android.core.ui.tunneling

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.data.ui.PaperServerLocation
import io.zalvaro.android.core.data.ui.PaperTunnellingAppInfo
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.data.ui.ServerInfo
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
import io.zalvaro.android.core.di.use_case.GetCurrentSelectedSubscriptionUseCase
import io.zalvaro.android.core.di.use_case.GetInstalledAppsUseCase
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
import io.zalvaro.android.core.events.ConnectionStateEvent
import io.zalvaro.android.core.events.PrepareVpnConnectEvent
import io.zalvaro.android.core.events.PrepareVpnConnectEvent.PrepareFailure
import io.zalvaro.android.core.events.TunnelingEvent
import io.zalvaro.android.core.events.TunnelingEvent.AppsLoaded
import io.zalvaro.android.core.events.TunnelingEvent.ConnectVpn
import io.zalvaro.android.core.events.TunnelingEvent.DisconnectVpn
import io.zalvaro.android.core.events.TunnelingEvent.EmptyAppsConfirmed
import io.zalvaro.android.core.events.TunnelingEvent.Error
import io.zalvaro.android.core.events.TunnelingEvent.HideLoading
import io.zalvaro.android.core.events.TunnelingEvent.LoadInstalledApps
import io.zalvaro.android.core.events.TunnelingEvent.NewAppsSettingLoaded
import io.zalvaro.android.core.events.TunnelingEvent.ReconnectVpnIfNeeded
import io.zalvaro.android.core.events.TunnelingEvent.RefreshInstalledApps
import io.zalvaro.android.core.events.TunnelingEvent.SaveAppsState
import io.zalvaro.android.core.events.TunnelingEvent.SaveAppsStateSuccess
import io.zalvaro.android.core.events.TunnelingEvent.UpdateAppsList
import io.zalvaro.android.core.ui.tunneling.actions.TunnelingActions
import io.zalvaro.android.core.utils.PaperDataStore
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class TunnelingViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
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
    private val getAppSettingsUseCase: GetAppSettingsUseCase,
    private val getAvailableServerLocationsUseCase: GetAvailableServerLocationsUseCase,
    private val getMainDataUseCase: GetMainDataNewUseCase,
    private val setMainDataCacheUseCase: SetMainDataCacheUseCase,
    private val changeServerLocationUseCase: ChangeServerLocationUseCase,
    private val changeServerLocalUseCase: ChangeServerLocalUseCase,
    private val prepareVpnConnectUseCase: PrepareVpnConnectUseCase,
    private val getInstalledAppsUseCase: GetInstalledAppsUseCase,
    private val getCurrentSelectedSubscriptionUseCase: GetCurrentSelectedSubscriptionUseCase
) : ViewModel() {

    // Buffered, so a send suspends only when the buffer is full. receiveAsFlow hands each event to
    // a single collector, so an event is consumed once and is not replayed to a later collector.
    private val _liveEvent = Channel<TunnelingEvent>(Channel.BUFFERED)
    val liveEvent: Flow<TunnelingEvent> = _liveEvent.receiveAsFlow()

    // Works the same way as the event channel, but carries only the connection states relayed from
    // handleConnectionState.
    private val _connectionEvent = Channel<ConnectionStateEvent>(Channel.BUFFERED)
    val connectionEvent: Flow<ConnectionStateEvent> = _connectionEvent.receiveAsFlow()

    // Snapshot of the list as loaded or refreshed. handleSaveAppsState compares against it to tell
    // whether the user changed anything.
    private var initApps = arrayListOf<PaperTunnellingAppInfo>()

    // Working list that the UI edits. Entry 0 is the "all" entry and also carries the success
    // alert flag. The entries after it are real packages.
    internal var apps = arrayListOf<PaperTunnellingAppInfo>()

    // Starts as true until the first load reads the stored value; handleSaveAppsState writes it
    // back.
    internal var newAppsViaVpn: Boolean = true

    private var selectedServerLocation: PaperServerLocation? = null

    private var currentServer: ServerInfo? = null
    private var currentSubscription: SubscriptionItem? = null
    // Set by ReconnectVpnIfNeeded and cleared by the first Disconnected state that follows.
    private var needReconnect: Boolean = false

    init {
        // Collection starts before the subscription lookup, so connection states can arrive while
        // currentSubscription is still null.
        observeConnectionState()
        // Loaded once; prepareConnectVpn falls back to it when no config is stored.
        viewModelScope.launch {
            currentSubscription = getCurrentSelectedSubscriptionUseCase()
        }
    }

    fun handleEvent(event: TunnelingEvent) {
        when (event) {
            is RefreshInstalledApps -> handleRefreshInstalledApps()
            is LoadInstalledApps -> handleLoadInstalledApps()
            is ReconnectVpnIfNeeded -> handleReconnectVpnIfNeeded(event.needReconnect)
            is EmptyAppsConfirmed -> viewModelScope.launch {
                sendEvent(event)
            }
            is SaveAppsState -> handleSaveAppsState()
            else -> Unit
        }
    }

    fun handleActions(actions: TunnelingActions) {
        // Each call runs in its own coroutine in viewModelScope, which is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            runActions(actions)
        }
    }

    internal fun setHideSuccessAlertBtn() {
        // Does nothing on an empty list. No event is sent, so the UI sees the change only with the
        // next list it receives.
        if (apps.isEmpty()) return
        apps[0] = apps[0].copy(showSuccessAlert = false)
    }

    private fun setShowSuccessBtn() {
        // Called before the save so that the UpdateAppsList sent next already carries the alert.
        if (apps.isEmpty()) return
        apps[0] = apps[0].copy(showSuccessAlert = true)
    }

    private fun handleReconnectVpnIfNeeded(needReconnect: Boolean) {
        viewModelScope.launch {
            // The flag is stored even when false, so passing false cancels a reconnect that is
            // still pending.
            this@TunnelingViewModel.needReconnect = needReconnect
            if(needReconnect){
                sendEvent(DisconnectVpn)
            }
        }
    }

    private fun handleSaveAppsState() {
        viewModelScope.launch {
            setShowSuccessBtn()
            sortApps()
            sendEvent(UpdateAppsList(apps))
            /** Save **/
            val disallowedApps = apps
                .filter { it.packageName != "all" &&  !it.isSelected }
                .map {
                    it.packageName
                }
            dataStore.setTunnelDisallowedApps(disallowedApps)
            dataStore.setTunnelNewAppsViaVpn(newAppsViaVpn)
            // True when at least one real app is selected. If every app is unselected, the UI is
            // told the VPN need not reconnect.
            val isVpnNeedReconnect = apps.firstOrNull { it.packageName != "all" && it.isSelected } != null
            // Compares against the snapshot taken at load or refresh, so saving an unchanged list
            // reports no reconnect needed. The comparison uses element equality, leaving out the
            // success alert set above, so a list that was only re-sorted differently also counts
            // as changed.
            val needReconnect = initApps.map { it.copy(showSuccessAlert = false) } != apps.map { it.copy(showSuccessAlert = false) }
            sendEvent(SaveAppsStateSuccess(isVpnNeedReconnect, needReconnect))
        }
    }

    internal fun handleOnAllItemClicked() {
        viewModelScope.launch {
            // Example: with [all off, A on, B off], B is unselected, so every entry, "all"
            // included, becomes selected. When nothing is left unselected, every entry is
            // deselected instead.
            val availApps = apps.filter { it.packageName != "all" &&  !it.isSelected }
            apps = ArrayList(apps.map {
                it.copy(isSelected = availApps.isNotEmpty())
            })
            // Re-sorted here, unlike a single app click, so the whole list is regrouped right
            // away.
            sortApps()
            sendEvent(UpdateAppsList(apps))
        }
    }

    // Clicks on apps that are no longer in the list are ignored.
    internal fun handleOnAppItemClicked(app: PaperTunnellingAppInfo) {
        viewModelScope.launch {
            val index = apps.indexOfFirst { it.packageName == app.packageName }
            if (index < 0) {
                Timber.w("handleOnAppItemClicked: app ${app.packageName} not in list — stale click, ignoring")
                return@launch
            }
            // The toggled item stays where it is and the list is not re-sorted until a save or an
            // "all" click.
            apps[index] = apps[index].copy(isSelected = !apps[index].isSelected)
            if (apps[index].isSelected) {
                val availApps = apps.filter { it.packageName != "all" &&  !it.isSelected }
                // "all" becomes selected only when no real app is left unselected. Example: [all
                // off, A on, B off], clicking B turns B on, nothing is left unselected, so "all"
                // turns on.
                apps[0] = apps[0].copy(isSelected = availApps.isEmpty())
            } else {
                apps[0] = apps[0].copy(isSelected = false)
            }
            sendEvent(UpdateAppsList(apps))
        }
    }

    private fun sortApps() {
        // The first entry is kept in place whatever its selection, and the rest are grouped as
        // selected first, then unselected, each group ordered by its own comparator.
        val firstItem: PaperTunnellingAppInfo? = apps.firstOrNull()

        val selected = apps
            .drop(1)
            .filter { it.isSelected }
            .sortedWith(SelectedAppLabelComparator())

        val unselected = apps
            .drop(1)
            .filterNot { it.isSelected }
            .sortedWith(UnselectedAppLabelComparator())

        // Replaces apps with a new list instead of reordering it in place.
        apps = ArrayList(
            listOfNotNull(firstItem) + selected + unselected
        )
    }

    private fun handleLoadInstalledApps() {
        // When the list is already loaded, the cached state is re-sent without reading the data
        // store, so unsaved toggles survive the screen being shown again.
        if(apps.isNotEmpty()) {
            viewModelScope.launch{
                sendEvent(NewAppsSettingLoaded(newAppsViaVpn))
                sendEvent(AppsLoaded(apps))
            }
            return
        }
        viewModelScope.launch {
            newAppsViaVpn = dataStore.isTunnelNewAppsViaVpn()
            sendEvent(NewAppsSettingLoaded(newAppsViaVpn))
            val updatedApps = ArrayList<PaperTunnellingAppInfo>()

            // The result is treated as the excluded packages: an app is selected when its package
            // is not in it.
            val selectedApps = dataStore.syncTunnelAppsWithInstalled()

            val allItem = PaperTunnellingAppInfo(
                "",
                "all",
                false,
                false,
                null,
                null,
                selectedApps.isEmpty()
            )
            val installedApps = getInstalledAppsUseCase()
            val items = installedApps.map {
                // Example: installed [A, B] with stored [B] gives A selected, B unselected, and
                // "all" unselected.
                it.copy(isSelected = !selectedApps.contains(it.packageName))
            }

            updatedApps.add(allItem)
            updatedApps.addAll(items)

            apps = updatedApps

            sortApps()

            // initApps takes a copy of the list just built, so in-place edits to apps do not reach
            // it, and the later comparison in handleSaveAppsState depends on that.
            initApps = ArrayList(apps)

            sendEvent(AppsLoaded(apps))
        }
    }

    // Rebuilds the list only when the set of installed packages has changed;
    // otherwise nothing is emitted.
    private fun handleRefreshInstalledApps() {
        viewModelScope.launch {
            // Skipped before the first load, because apps[0] is copied below and an empty list has
            // no index 0.
            if (apps.isEmpty()) return@launch
            val installedApps = getInstalledAppsUseCase()
            // Only package names are compared, so a change in labels or order alone triggers no
            // rebuild.
            val oldPackageNames = apps.asSequence()
                .filter { it.packageName != "all" }
                .map { it.packageName }
                .toSet()
            val newPackageNames = installedApps.map { it.packageName }.toSet()
            if (newPackageNames == oldPackageNames) return@launch

            val selectedApps = dataStore.syncTunnelAppsWithInstalled()
            val currentByPackage = apps.associateBy { it.packageName }
            // Apps still installed keep their current, possibly unsaved, selection. Newly seen
            // apps take their state from the stored exclusions.
            val updated = installedApps.map { pkg ->
                val existing = currentByPackage[pkg.packageName]
                if (existing != null) pkg.copy(isSelected = existing.isSelected)
                else pkg.copy(isSelected = !selectedApps.contains(pkg.packageName))
            }
            // all() is true for an empty installed list, so "all" ends up selected in that case.
            val allItem = apps[0].copy(isSelected = updated.all { it.isSelected })
            apps = ArrayList<PaperTunnellingAppInfo>(1 + updated.size).apply {
                add(allItem)
                addAll(updated)
            }
            sortApps()
            // The snapshot is rebuilt from the stored state rather than the current toggles, so
            // unsaved toggles carried over still count as changes when saving.
            initApps = ArrayList(apps.map {
                if (it.packageName == "all") it.copy(isSelected = selectedApps.isEmpty())
                else it.copy(isSelected = !selectedApps.contains(it.packageName))
            })
            sendEvent(UpdateAppsList(apps))
        }
    }

    private fun prepareConnectVpn() {
        viewModelScope.launch {
            // A stored config is used directly. Only without one is the current subscription
            // prepared, and if that is still null, PrepareFailure is reported.
            val config = dataStore.getCurrentConfig()
            if (config != null) {
                sendEvent(ConnectVpn(config))
            } else {
                currentSubscription
                    ?.let { currentSubs ->
                        prepareVpnConnectUseCase(currentSubs, ::handlePrepareVpnConnectResult)
                    } ?: run {
                    handlePrepareVpnConnectResult(PrepareFailure)
                }
            }
        }
    }

    private fun handlePrepareVpnConnectResult(event: PrepareVpnConnectEvent) {
        // Relaunches in viewModelScope, so the result is handled within the ViewModel's lifetime
        // whichever context the callback runs on.
        viewModelScope.launch {
            runPrepareVpnConnectResult(event)
        }
    }

    internal suspend fun handlePrepareError(errorType: ErrorType) {
        // Loading is hidden before the error is shown. The empty action means dismissing the error
        // triggers nothing else.
        sendEvent(HideLoading)
        val errorEvent = ZalvaRoError(
            errorType = errorType,
            action = {}
        )
        sendEvent(Error(errorEvent))
    }

    private fun observeConnectionState() {
        viewModelScope.launch {
            // The collection lives as long as viewModelScope.
            getConnectionStateStreamUseCase()
                .collect(ConnectionStateCollector(this@TunnelingViewModel))
        }
    }

    private suspend fun sendConnectionEvent(event: ConnectionStateEvent) {
        _connectionEvent.send(event)
    }

    internal suspend fun sendEvent(event: TunnelingEvent) {
        _liveEvent.send(event)
    }

    // When a reconnect was requested, the next Disconnected state starts a new
    // connection; every state is forwarded to the UI.
    internal fun handleConnectionState(event: ConnectionStateEvent) {
        // Only a Disconnected state that arrives while a reconnect is pending starts a connection.
        if (event is ConnectionStateEvent.Disconnected && needReconnect) {
            // Cleared before connecting, so a later Disconnected state, for example after a failed
            // attempt, does not start another connection.
            needReconnect = false
            prepareConnectVpn()
        }
        viewModelScope.launch {
            // Sent even when a reconnect was just started, so the UI still sees the Disconnected
            // state.
            sendConnectionEvent(event)
        }
    }
}
