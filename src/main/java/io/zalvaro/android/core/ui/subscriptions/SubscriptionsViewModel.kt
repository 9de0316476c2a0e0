/*
 * Keeps the user's subscription list in memory and in PaperDataStore, and tells the UI about every
 * change through a SharedFlow of SubscriptionsEvent. The UI calls handleEvent and
 * subscriptionActions. Each of these starts a coroutine in viewModelScope that calls a use case
 * and answers with events such as ListUpdated, Error or SubscriptionsLoaded. Every list change
 * goes through setSubscriptions, so the in-memory list, the store and the empty item added for KEY
 * auth stay in step. Traffic amounts are fetched one subscription at a time by a single
 * cancellable job. The isStopped and isCleared flags decide whether that job goes on, and after
 * ClearJob a ResetStoppedState must come before loading can run again.
 */
package io.zalvaro.android.core.ui.subscriptions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.zalvaro.android.core.data.ui.AuthType
import io.zalvaro.android.core.data.ui.AvailableTraffic
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.di.use_case.AddNewSubscriptionByKeyUseCase
import io.zalvaro.android.core.di.use_case.DeleteConfigByIdUseCase
import io.zalvaro.android.core.di.use_case.DeleteSubscriptionByKeyUseCase
import io.zalvaro.android.core.di.use_case.GetAuthDataUseCase
import io.zalvaro.android.core.di.use_case.GetAvailableTrafficBySubsIdUseCase
import io.zalvaro.android.core.di.use_case.GetConfigByIdUseCase
import io.zalvaro.android.core.di.use_case.GetConnectionStateStreamUseCase
import io.zalvaro.android.core.di.use_case.GetMainDataCacheUseCase
import io.zalvaro.android.core.di.use_case.GetSubscriptionsActionsStreamUseCase
import io.zalvaro.android.core.di.use_case.GetSubscriptionsUseCase
import io.zalvaro.android.core.di.use_case.GetVpnKeyBySubsIdUseCase
import io.zalvaro.android.core.di.use_case.LogoutUseCase
import io.zalvaro.android.core.di.use_case.RenameSubscriptionUseCase
import io.zalvaro.android.core.di.use_case.SetCurrentSelectedSubscriptionUseCase
import io.zalvaro.android.core.events.ConnectionStateEvent
import io.zalvaro.android.core.events.SubscriptionActionEvent
import io.zalvaro.android.core.events.SubscriptionsEvent
import io.zalvaro.android.core.ui.subscriptions.actions.SubscriptionsActions
import io.zalvaro.android.core.utils.PaperDataStore
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Holds the list state and the traffic-loading state that all handlers below share; results reach
 * the view only through liveEvent and connectionEvent.
 */
class SubscriptionsViewModel @Inject constructor(
    private val dataStore: PaperDataStore,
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
) : ViewModel() {

    /**
     * Created with no replay and no buffer, so emit suspends until every current collector has
     * taken the event, and an event sent while nothing collects is lost.
     */
    private val _liveEvent = MutableSharedFlow<SubscriptionsEvent>()
    val liveEvent = _liveEvent.asSharedFlow()

    /**
     * A separate stream, so connection updates never mix with list events.
     */
    private val _connectionEvent = MutableSharedFlow<ConnectionStateEvent>()
    val connectionEvent = _connectionEvent.asSharedFlow()

    /**
     * Set only by requestAuthType. setSubscriptions reads it to decide whether to append the empty
     * item, so a list set before the auth type is known gets no such item.
     */
    var authType: AuthType? = null
        private set

    /**
     * The same ArrayList instance is cleared and refilled by setSubscriptions, so a ListUpdated or
     * SubscriptionsLoaded event that carries it sees later changes too. Handlers build a copy,
     * edit it and pass it back, except the in-place selection after a delete.
     */
    var subscriptions = ArrayList<SubscriptionItem>()
        private set
    /**
     * Items still missing traffic, in list order; the head is the one being requested.
     * loadTraffics refills it and loadTrafficFromQueue drains it.
     */
    private var trafficForLoadedQueue = arrayListOf<SubscriptionItem>()
    var lastSelectedSubscription: SubscriptionItem? = null
        private set
    /**
     * The latest job started by loadTraffics. loadTrafficFromQueue stops as soon as this is null
     * or cancelled.
     */
    private var trafficJob: Job? = null
    /**
     * Set by onDestroyView and cleared only by resetStoppedState; while true, the traffic queue is
     * not worked on.
     */
    private var isStopped = false
    /**
     * Set once in onCleared and never reset.
     */
    private var isCleared = false

    /**
     * The actions stream is collected from construction for as long as viewModelScope lives.
     */
    init {
        observeSubscriptionsActionsEvents()
    }

    /**
     * Dispatches requests from the view. Events that this view model emits itself, such as
     * ListUpdated, share this type and fall into the else branch.
     */
    fun handleEvent(event: SubscriptionsEvent) {
        when (event) {
            is SubscriptionsEvent.SetSubscriptions -> setSubscriptions(event.subscriptions)
            is SubscriptionsEvent.SubscriptionChanged -> subscriptionChanged(event.subscription)
            is SubscriptionsEvent.LoadSubscriptions -> loadSubscriptions(event.forceLoad)
            is SubscriptionsEvent.LoadTraffics -> loadTraffics()
            is SubscriptionsEvent.OnSubscriptionNameEdited -> renameSubscription(
                event.subscription,
                event.newName
            )

            is SubscriptionsEvent.RequestAuthType -> requestAuthType()
            is SubscriptionsEvent.AddNewSubscriptionKey -> handleAddNewSubscriptionKey(event.key)
            is SubscriptionsEvent.DeleteSubscription -> handleDeleteSubscription(event.subscription)
            is SubscriptionsEvent.EditNameClick -> editNameClick()
            is SubscriptionsEvent.ClearJob -> onDestroyView()
            is SubscriptionsEvent.ResetStoppedState -> resetStoppedState()
            is SubscriptionsEvent.UpdateItem -> handleUpdateItem(event.subscription)
            is SubscriptionsEvent.UpdateSubscriptionSelection -> handleUpdateSubscriptionSelection(
                event.subscriptionId,
                event.selected
            )

            is SubscriptionsEvent.ClearSubscriptionSelection -> handleClearSubscriptionSelection()
            else -> Unit
        }
    }

    private fun observeConnectionState() {
        viewModelScope.launch {
            getConnectionStateStreamUseCase.invoke().collect { handleConnectionState(it) }
        }
    }

    private suspend fun sendConnectionEvent(event: ConnectionStateEvent) {
        _connectionEvent.emit(event)
    }

    internal fun handleConnectionState(event: ConnectionStateEvent) {
        viewModelScope.launch { sendConnectionEvent(event) }
    }

    /**
     * Replaces every item with the same id, then sends the whole list.
     */
    private fun handleUpdateItem(subscription: SubscriptionItem) {
        updateSubscriptionItem(subscription)
        viewModelScope.launch {
            sendEvent(SubscriptionsEvent.ListUpdated(subscriptions))
        }
    }
    
    /**
     * Every item is deselected first, then only items whose id matches get the given flag.
     * Example: ids a, b, c with b and true give false, true, false; an unknown id or false leaves
     * nothing selected.
     */
    private fun handleUpdateSubscriptionSelection(subscriptionId: String, selected: Boolean) {
        viewModelScope.launch {
            val newList = ArrayList(subscriptions.map { it.copy(isSelected = false) })

            // The id "null" stands for the first item
            if (subscriptionId == "null" && newList.isNotEmpty()) {
                val index = 0
                newList[index] = newList[index].copy(isSelected = selected)
            } else {
                newList.indices.forEach { index ->
                    if (newList[index].id == subscriptionId) {
                        newList[index] = newList[index].copy(isSelected = selected)
                    }
                }
            }
            // The list that is sent is newList, so it lacks the empty item that setSubscriptions
            // may add for KEY auth.
            setSubscriptions(newList)
            sendEvent(SubscriptionsEvent.ListUpdated(newList))
        }
    }

    private fun handleClearSubscriptionSelection() {
        viewModelScope.launch {
            // Clears every selection flag and keeps the order.
            val newList = ArrayList(subscriptions).map { it.copy(isSelected = false) }
            setSubscriptions(newList)
            sendEvent(SubscriptionsEvent.ListUpdated(newList))
        }
    }

    /**
     * Only lifts the stop; loading restarts only on a new LoadTraffics.
     */
    private fun resetStoppedState() {
        isStopped = false
    }

    /**
     * Only reports analytics; the editor is opened by handleOnSubscriptionEditClicked.
     */
    private fun editNameClick() {
        analyticsReportRepository.logSubscriptionEditClick()
    }

    /**
     * Dispatches actions from the list items; action types not listed are ignored.
     */
    fun subscriptionActions(subscriptionsActions: SubscriptionsActions) {
        when (subscriptionsActions) {
            is SubscriptionsActions.OnSubscriptionClicked -> handleOnSubscriptionClicked(subscriptionsActions.subscription)
            is SubscriptionsActions.OnSubscriptionClickedOnTv -> handleOnSubscriptionClickedOnTv(
                subscriptionsActions.subscription
            )

            is SubscriptionsActions.OnSubscriptionEditClicked -> handleOnSubscriptionEditClicked(
                subscriptionsActions.subscription
            )

            is SubscriptionsActions.OnSubscriptionDeleteClicked -> handleDeleteSubscriptionClick(
                subscriptionsActions.subscription
            )

            is SubscriptionsActions.AddNewSubscription -> handleAddNewSubscription()
            is SubscriptionsActions.OnSubscriptionChanged -> subscriptionChanged(subscriptionsActions.subscription)
            else -> Unit
        }
    }

    /**
     * distinctUntilChanged drops an event equal to the one just before it, so the same change
     * reported twice in a row reaches the UI once.
     */
    private fun observeSubscriptionsActionsEvents() {
        viewModelScope.launch {
            getSubscriptionsActionsStreamUseCase.invoke()
                .distinctUntilChanged()
                .collect { handleSubscriptionsActionsEvent(it) }
        }
    }

    /**
     * Only SubscriptionChanged is handled; it is passed on to the UI unchanged.
     */
    internal fun handleSubscriptionsActionsEvent(event: SubscriptionActionEvent) {
        when (event) {
            is SubscriptionActionEvent.SubscriptionChanged -> viewModelScope.launch {
                sendEvent(SubscriptionsEvent.SubscriptionChanged(event.subscription))
            }
        }
    }

    /**
     * Only asks the UI to confirm; the deletion itself arrives later as a DeleteSubscription
     * event.
     */
    private fun handleDeleteSubscriptionClick(subscription: SubscriptionItem) {
        viewModelScope.launch {
            sendEvent(SubscriptionsEvent.ShowDeleteDialog(subscription))
        }
    }

    /**
     * The confirmation is logged before the request, whatever its outcome. On success the server's
     * list replaces the local one; a thrown exception becomes an Error with an empty message.
     */
    private fun handleAddNewSubscriptionKey(key: String) {
        analyticsReportRepository.logAddSubscriptionByKeyConfirmationClick()

        viewModelScope.launch {
            runCatching {
                addNewSubscriptionByKeyUseCase.invoke(key)
            }.onSuccess { result ->
                when (result) {
                    is RequestResult.Success -> subscriptionByKeySuccessfullyAdded(result.data.subs)
                    is RequestResult.Error -> sendEvent(SubscriptionsEvent.Error(result.error))
                }
            }.onFailure  { sendEvent(SubscriptionsEvent.Error("")) }
        }
    }

    /**
     * Deletion takes two server calls: the VPN key for the subscription id, then a delete by that
     * key. An Error at either step sends its message and stops the chain.
     */
    private fun handleDeleteSubscription(subscription: SubscriptionItem) {
        viewModelScope.launch {
            runCatching {
                when (val result = getVpnKeyBySubsIdUseCase.invoke(subscription.id)) {
                    is RequestResult.Success -> deleteSubscriptionByKey(subscription, result.data.key)
                    is RequestResult.Error -> sendEvent(SubscriptionsEvent.Error(result.error))
                }
            }.onFailure { sendEvent(SubscriptionsEvent.Error("")) }
        }
    }

    /**
     * Runs inside the caller's runCatching, so an exception here ends as Error with an empty
     * message.
     */
    private suspend fun deleteSubscriptionByKey(subscription: SubscriptionItem, key: String) {
        when (val result = deleteSubscriptionByKeyUseCase.invoke(key)) {
            is RequestResult.Success -> deleteFromServerSuccess(subscription)
            is RequestResult.Error -> sendEvent(SubscriptionsEvent.Error(result.error))
        }
    }

    /**
     * Local config ids are derived from the subscription id: for id 42 they are 42_ss and 42_xray.
     * Each config is deleted only if it is found, but the disconnect event always names both ids.
     */
    private suspend fun deleteFromServerSuccess(subscription: SubscriptionItem) {
        val ssId = subscription.id + "_ss"
        val xrayId = subscription.id + "_xray"
        
        getProfileById(ssId)?.let { deleteConfigByIdUseCase.invoke(it.id) }
        getProfileById(xrayId)?.let { deleteConfigByIdUseCase.invoke(it.id) }
        
        sendEvent(SubscriptionsEvent.DisconnectVpn(arrayListOf(ssId, xrayId)))
        removeSubscriptionFromList(subscription)
        
        // Logs out when nothing is left or only the empty KEY-auth item (empty id) remains.
        // Example: under KEY auth, removing A from A plus the empty item leaves only the empty
        // item, so logout runs.
        if (subscriptions.isEmpty() || (subscriptions.size == 1 && subscriptions.last().id.isEmpty())) {
            logout()
            return
        }

        if (subscriptions.isNotEmpty()) {
            // Marks the first remaining item as selected by writing into the list directly,
            // without going through setSubscriptions.
            subscriptions[0] = subscriptions[0].copy(isSelected = true)
        }
        sendEvent(SubscriptionsEvent.ListUpdated(subscriptions))
    }

    /**
     * LogoutSuccess is sent only after the logout use case has returned.
     */
    private fun logout() {
        viewModelScope.launch {
            logoutUseCase.invoke()
            sendEvent(SubscriptionsEvent.LogoutSuccess)
        }
    }

    /**
     * Returns a nullable config; a null result means there is nothing stored to delete.
     */
    private suspend fun getProfileById(id: String) = getConfigByIdUseCase.invoke(id)

    /**
     * The server's list replaces the local one, then traffic is requested for the items that have
     * none.
     */
    private suspend fun subscriptionByKeySuccessfullyAdded(subs: List<SubscriptionItem>) {
        setSubscriptions(subs)
        sendEvent(SubscriptionsEvent.ListUpdated(subscriptions))
        loadTraffics()
    }

    /**
     * If there is no auth data, nothing is sent and authType keeps its value.
     */
    private fun requestAuthType() {
        viewModelScope.launch {
            val data = getAuthDataUseCase.invoke() ?: return@launch
            authType = data.type
            sendEvent(SubscriptionsEvent.AuthTypeReady(data.type))
        }
    }

    private fun handleAddNewSubscription() {
        analyticsReportRepository.logAddSubscriptionByKeyClick()
        viewModelScope.launch {
            sendEvent(SubscriptionsEvent.ShowAddSubscriptionDialog)
        }
    }

    /**
     * Under KEY auth a click only logs analytics. Otherwise, and also when there is no auth data,
     * the UI is told to open the item.
     */
    private fun handleOnSubscriptionClicked(subscription: SubscriptionItem) {
        analyticsReportRepository.logSubscriptionManageClick()

        viewModelScope.launch {
            val authData = getAuthDataUseCase.invoke()
            if (authData != null && authData.type == AuthType.KEY) {
                return@launch
            } else {
                sendEvent(SubscriptionsEvent.OnSubscriptionClicked(subscription))
            }
        }
    }

    /**
     * Same check as above, but under KEY auth the TV click opens the delete dialog instead of
     * being ignored.
     */
    private fun handleOnSubscriptionClickedOnTv(subscription: SubscriptionItem) {
        analyticsReportRepository.logSubscriptionManageClick()

        viewModelScope.launch {
            val authData = getAuthDataUseCase.invoke()
            if (authData != null && authData.type == AuthType.KEY) {
                sendEvent(SubscriptionsEvent.ShowDeleteDialog(subscription))
                return@launch
            } else {
                sendEvent(SubscriptionsEvent.OnSubscriptionClicked(subscription))
            }
        }
    }

    /**
     * Logs the edit click through editNameClick, then asks the UI to open the editor.
     */
    private  fun handleOnSubscriptionEditClicked(subscription: SubscriptionItem) {
        editNameClick()
        viewModelScope.launch {
            sendEvent(SubscriptionsEvent.OnSubscriptionEditClicked(subscription))
        }
    }

    /**
     * runBlocking blocks the calling thread until the store read ends; a null result becomes an
     * empty list.
     */
    fun getSavedSubscriptions() = runBlocking {
        dataStore.getSubscriptions()
    } ?: ArrayList()

    /**
     * Blocks the caller as above and may return null.
     */
    fun getSelectedSubscription() = runBlocking {
        dataStore.getSelectedSubscription()
    }

    /**
     * Answers from memory unless forceLoad is set or the list is empty. A server Error is reported
     * with its message; an exception falls back to the main-data cache and reports failure only
     * when the cache has nothing.
     */
    private fun loadSubscriptions(forceLoad: Boolean = false) {
        viewModelScope.launch {
            if (subscriptions.isNotEmpty() && !forceLoad) {
                sendEvent(SubscriptionsEvent.SubscriptionsLoaded(subscriptions))
                return@launch
            }
            
            runCatching {
                when (val result = getSubscriptionsUseCase.invoke()) {
                    is RequestResult.Success -> {
                        setSubscriptions(result.data)
                        sendEvent(SubscriptionsEvent.SubscriptionsLoaded(subscriptions))
                    }

                    is RequestResult.Error -> sendEvent(SubscriptionsEvent.SubscriptionsLoadingFailure(result.error))
                }
            }.onFailure {
                if (!handleMainDataCache()) {
                    sendEvent(SubscriptionsEvent.SubscriptionsLoadingFailure(""))
                }
            }
        }
    }

    /**
     * Returns true only when the cache holds a non-empty list, which then becomes the current
     * list.
     */
    private suspend fun handleMainDataCache(): Boolean {
        val loaded = getMainDataCacheUseCase.invoke()?.subs
        if (loaded.isNullOrEmpty()) return false
        setSubscriptions(loaded)
        sendEvent(SubscriptionsEvent.SubscriptionsLoaded(subscriptions))
        return true
    }

    /**
     * Removes the first item with the same id; with no match the list is set again unchanged.
     */
    private fun removeSubscriptionFromList(subscription: SubscriptionItem) {
        val newList = ArrayList<SubscriptionItem>(subscriptions).apply {
            val index = find { it.id == subscription.id } ?: return@apply
            remove(index)
        }
        setSubscriptions(newList)
    }

    private fun updateSubscriptionItem(subscription: SubscriptionItem) {
        val newList = ArrayList(subscriptions)
        newList.indices.forEach {
            if (newList[it].id == subscription.id) {
                newList[it] = subscription
            }
        }
        setSubscriptions(newList)
    }

    /**
     * subsId is compared as text, so traffic for subsId 42 updates the item whose id is 42.
     */
    private fun updateSubsListByTraffic(availableTraffic: AvailableTraffic) {
        val newList = ArrayList(subscriptions)
        newList.indices.forEach {
            if (newList[it].id == availableTraffic.subsId.toString()) {
                newList[it] = newList[it].copy(availableTraffic = availableTraffic.amount)
            }
        }
        setSubscriptions(newList)
    }

    /**
     * Changes only the custom name of items with the same id.
     */
    private fun updateSubsListByName(subscription: SubscriptionItem, name: String) {
        val newList = ArrayList(subscriptions)
        newList.indices.forEach {
            if (newList[it].id == subscription.id) {
                newList[it] = newList[it].copy(customName = name)
            }
        }
        setSubscriptions(newList)
    }

    /**
     * Cancels any earlier traffic job first, so only one job works on the queue at a time.
     */
    private fun loadTraffics() {
        clearJob()
        trafficJob = viewModelScope.launch {
            // Both checks run on the main thread, as every change to the list does, against the
            // list as it is when the job starts. If every item already has traffic, no requests are
            // sent.
            if (subscriptions.isEmpty()) return@launch
            if (isAllSubsHasTrafficValue()) return@launch

            trafficForLoadedQueue.clear()
            // Only items without traffic are queued, in list order.
            trafficForLoadedQueue.addAll(subscriptions.filter { it.availableTraffic == null })
            loadTrafficFromQueue()
        }
    }

    /**
     * True for an empty list, although loadTraffics returns before this check in that case.
     */
    private fun isAllSubsHasTrafficValue() = subscriptions.all { it.availableTraffic != null }

    /**
     * The save click is logged before the request. The id is converted to Int; an id that is not a
     * number throws, and runCatching turns that into an edit error with an empty message.
     */
    private fun renameSubscription(subscription: SubscriptionItem, newName: String) {
        analyticsReportRepository.logSubscriptionEditSaveClick()
        viewModelScope.launch {
            runCatching {
                when (val result =
                    renameSubscriptionUseCase.invoke(subscription.id.toInt(), newName)) {
                    is RequestResult.Success -> {
                        updateSubsListByName(subscription, newName)
                        sendEvent(SubscriptionsEvent.SubscriptionNameEditedSuccess(subscriptions))
                    }

                    is RequestResult.Error -> sendEvent(SubscriptionsEvent.SubscriptionNameEditedError(result.error))
                }
            }.onFailure {
                sendEvent(SubscriptionsEvent.SubscriptionNameEditedError(""))
            }
        }
    }

    /**
     * Requests traffic one item at a time and calls itself after each request, checking the flags
     * and the job again every time. Example: with the queue A, B, a success for A updates the
     * list, sends it and drops A; if B then fails, B is asked for again after 1000 ms.
     */
    private suspend fun loadTrafficFromQueue() {
        if (isCleared || isStopped) return
        if (trafficJob == null || trafficJob?.isCancelled == true) return
        if (trafficForLoadedQueue.isEmpty()) return

        // Items with an empty id, such as the KEY-auth empty item, have nothing to ask for and are
        // dropped.
        val idForLoadTraffic = trafficForLoadedQueue.first().id
        if (idForLoadTraffic.isEmpty()) {
            trafficForLoadedQueue.removeFirst()
            loadTrafficFromQueue()
            return
        }

        // On RequestResult.Error the head is not removed, so the same id is requested again after
        // 1000 ms by the recursive call. This repeats until it succeeds or the job is cancelled.
        try {
            when (val result = getAvailableTrafficBySubsIdUseCase.invoke(idForLoadTraffic)) {
                is RequestResult.Success -> {
                    updateSubsListByTraffic(result.data)
                    sendEvent(SubscriptionsEvent.ListUpdated(subscriptions))
                    trafficForLoadedQueue.removeFirst()
                }

                is RequestResult.Error -> delay(1000)
            }
            // Reached after both results, so a success moves on to the next head and an error
            // retries the same head.
            loadTrafficFromQueue()
        } catch (e: Throwable) {
            // A message containing "StandaloneCoroutine" is taken to mean cancellation of the
            // launched job. It is not retried with a delay: the job is cleared after onCleared,
            // loading stays stopped after onDestroyView, and otherwise the cancellation is passed
            // on, since the job that replaced this one carries on the loading.
            if (e.message.orEmpty().contains("StandaloneCoroutine")) {
                if (isCleared) {
                    clearJob()
                    return
                }
                if (isStopped) return
                throw e
            }
            // For any other exception, stops if the job is gone; otherwise it waits and retries
            // the same head.
            if (trafficJob == null || trafficJob?.isCancelled == true) return
            delay(1000)
            loadTrafficFromQueue()
        }
    }

    /**
     * The list is replaced in place inside a launched coroutine. Callers read subscriptions right
     * after this call and depend on that coroutine having run its first steps already.
     */
    private fun setSubscriptions(list: List<SubscriptionItem>) {
        viewModelScope.launch {
            subscriptions.clear()
            subscriptions.addAll(list)

            // The empty item for KEY auth is added before the store write suspends, so the list
            // sent right after this call already holds it.
            if (authType == AuthType.KEY && list.isNotEmpty() && list.last().id.isNotEmpty()) {
                subscriptions.add(SubscriptionItem.createEmpty())
            }

            // Only the caller's list is saved, so the empty item for KEY auth is kept in memory
            // and never written to the store.
            dataStore.setSubscriptions(ArrayList(list))
        }
    }

    /**
     * Only stores the new selection; the UI event comes from observeSubscriptionsActionsEvents.
     */
    private fun subscriptionChanged(subscription: SubscriptionItem) {
        viewModelScope.launch {
            // The stored change comes back through the actions stream, which sends the event once.
            setCurrentSelectedSubscriptionUseCase.invoke(subscription)
        }
    }

    /**
     * Suspends until every collector of liveEvent has taken the event.
     */
    private suspend fun sendEvent(event: SubscriptionsEvent) {
        _liveEvent.emit(event)
    }

    /**
     * isStopped is set before the cancel, so the cancellation handler in loadTrafficFromQueue sees
     * it and returns quietly.
     */
    private fun onDestroyView() {
        isStopped = true
        clearJob()
    }

    /**
     * The reference is kept after cancel, so loadTrafficFromQueue can see isCancelled and stop.
     */
    private fun clearJob() {
        trafficJob?.cancelChildren()
        trafficJob?.cancel()
    }

    /**
     * isCleared is set before the cancel, for the same reason as in onDestroyView.
     */
    override fun onCleared() {
        super.onCleared()
        isCleared = true
        clearJob()
    }
}
