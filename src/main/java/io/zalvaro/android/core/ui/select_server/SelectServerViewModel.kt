/*
 * Drives a screen where the user picks a server location and buys a subscription for it. The UI
 * sends SelectServerEvent values to handleEvent. handleEvent stores the chosen server,
 * subscription and previous subscription id, loads server locations, or logs analytics clicks, and
 * results go back out through liveEvent. A purchase first checks whether the user already holds
 * the Google subscription that matches the server, and launches the billing flow only if not.
 * Billing results arrive later through the purchase event stream collected from init, which clears
 * the in-flight flag and sends successful purchases on to the backend.
 */
package io.zalvaro.android.core.ui.select_server

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.PaperServer
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.data.ui.analytics.AnalyticsWriteToSupportPlace
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.di.use_case.CheckUserSubscriptionByGoogleSubsIdUseCase
import io.zalvaro.android.core.di.use_case.GetServerLocationsUseCase
import io.zalvaro.android.core.di.use_case.SendPurchaseDataUseCase
import io.zalvaro.android.core.di.use_case.StartPurchaseUseCase
import io.zalvaro.android.core.di.use_case.SubscribePurchasesEventsUseCase
import io.zalvaro.android.core.events.PurchasesRepositoryEvent
import io.zalvaro.android.core.events.SelectServerEvent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class SelectServerViewModel @Inject constructor(
    private val getServerLocationsUseCase: GetServerLocationsUseCase,
    private val startPurchaseUseCase: StartPurchaseUseCase,
    private val subscribePurchasesEventsUseCase: SubscribePurchasesEventsUseCase,
    private val sendPurchaseDataUseCase: SendPurchaseDataUseCase,
    private val checkUserSubscriptionByGoogleSubsIdUseCase: CheckUserSubscriptionByGoogleSubsIdUseCase,
    private val analyticsReportRepository: AnalyticsReportRepository,
) : ViewModel() {
    /**
     * Both selectedServer and subscription must be set, through SelectServer and SetSubscription,
     * before StartPurchase has any effect. Otherwise checkGoogleSubscription and startPurchase
     * return without emitting anything.
     */
    private var selectedServer: PaperServer? = null
    private var subscription: SubscriptionItem? = null
    /**
     * Passed with the purchase to sendPurchaseDataUseCase and stays null unless
     * SetOldSubscriptionId supplies a value.
     */
    private var oldSubscriptionId: String? = null

    /**
     * With default settings this shared flow has no replay, so an event emitted while nothing
     * collects liveEvent is not delivered later.
     */
    private val _liveEvent = MutableSharedFlow<SelectServerEvent>()
    val liveEvent = _liveEvent.asSharedFlow()

    /**
     * Replaced only by a successful loadServers. logServerClick reports its size, which is 0
     * before the first successful load.
     */
    private var servers = listOf<PaperServer>()

    private var time: Long

    /**
     * Purchase events are collected from construction onward, so results of a billing flow started
     * by startPurchase reach handlePurchasesEvent.
     */
    init {
        observePurchasesEvent()
        time = System.currentTimeMillis()
    }

    /**
     * Event kinds with no branch here, including the ones this class emits itself such as Error or
     * HideLoading, fall into else and are ignored.
     */
    fun handleEvent(event: SelectServerEvent) {
        when (event) {
            is SelectServerEvent.LoadServers -> loadServers()
            is SelectServerEvent.SelectServer -> setServer(event.server)
            is SelectServerEvent.StartPurchase -> checkGoogleSubscription(event.activity)
            is SelectServerEvent.SetSubscription -> setSubscription(event.subscription)
            is SelectServerEvent.SetOldSubscriptionId -> setOldSubscriptionId(event.subscriptionId)
            is SelectServerEvent.WriteToSupport -> logWriteToSupport()
            is SelectServerEvent.ServerClick -> logServerClick()
            else -> Unit
        }
    }

    private fun logWriteToSupport() {
        analyticsReportRepository.logWriteToSupportClick(AnalyticsWriteToSupportPlace.BUY_SUBSCRIPTION)
    }

    private fun logServerClick() {
        analyticsReportRepository.logNewSubscriptionServerClick(servers.size)
    }

    private fun observePurchasesEvent() {
        // The collection runs until viewModelScope is cancelled when the view model is cleared.
        viewModelScope.launch {
            subscribePurchasesEventsUseCase()
                .collect { event -> handlePurchasesEvent(event) }
        }
    }

    /**
     * True from the purchase start until its result, error or cancel arrives.
     */
    private var purchaseInFlight = false

    fun isPurchaseInFlight() = purchaseInFlight

    fun getSelectedServer() = selectedServer

    private fun handlePurchasesEvent(event: PurchasesRepositoryEvent) {
        // Cleared before the branch so that every outcome, whether update, error or cancel, ends
        // the in-flight state.
        purchaseInFlight = false
        when (event) {
            is PurchasesRepositoryEvent.PurchaseUpdated -> {
                // The purchases are copied into a new ArrayList to match the parameter type of
                // sendPurchasesData.
                sendPurchasesData(event.billingResult, ArrayList(event.purchases))
            }
            is PurchasesRepositoryEvent.PurchaseError -> {
                // An error is logged as a failed payment and shown as a string resource. A user
                // cancel is not logged and only hides loading.
                analyticsReportRepository.logNewSubscriptionPaymentResult(isSuccess = false)
                viewModelScope.launch {
                    sendEvent(SelectServerEvent.ErrorRes(R.string.tariffs_sale_error_payment))
                }
            }
            PurchasesRepositoryEvent.PurchaseUserCanceled -> {
                viewModelScope.launch {
                    sendEvent(SelectServerEvent.HideLoading)
                }
            }
        }
    }

    /**
     * Picks the Google subscription id whose serverLocationType equals the selected server's. For
     * example, with ids for two location types and a server of the second type, the second id is
     * checked. If no id matches or the id is empty, the click is logged as failed and an error is
     * emitted.
     */
    private fun checkGoogleSubscription(activity: Activity) {
        val subscription = subscription ?: return
        val selectedServer = selectedServer ?: return
        viewModelScope.launch {
            val subId = subscription.googleSubsIds.find {
                it.serverLocationType == selectedServer.serverLocationType
            }?.googleSubscriptionId
            if (subId.isNullOrEmpty()) {
                analyticsReportRepository.logChangePlanActionClick(isSuccess = false)
                sendEvent(SelectServerEvent.Error(""))
                return@launch
            }
            try {
                val result = checkUserSubscriptionByGoogleSubsIdUseCase(subId)
                when (result) {
                    is RequestResult.Success -> {
                        // data false means the user does not already hold this subscription, so a
                        // purchase can start. If data is true, the change-plan-unavailable dialog
                        // is shown instead.
                        if (!result.data) {
                            // startPurchase runs in a separate coroutine on Dispatchers.Main.
                            // startPurchase does its own lookup again before launching billing.
                            viewModelScope.launch(Dispatchers.Main) {
                                startPurchase(activity)
                            }
                        } else {
                            sendEvent(SelectServerEvent.ShowChangePlanUnavailableDialog)
                            analyticsReportRepository.logChangePlanActionClick(isSuccess = false)
                        }
                    }
                    is RequestResult.Error -> {
                        analyticsReportRepository.logChangePlanActionClick(isSuccess = false)
                        sendEvent(SelectServerEvent.Error(""))
                    }
                }
            } catch (throwable: Throwable) {
                analyticsReportRepository.logChangePlanActionClick(isSuccess = false)
                sendEvent(SelectServerEvent.Error(""))
            }
        }
    }

    private fun sendPurchasesData(billResult: BillingResult, purchases: ArrayList<Purchase>) {
        viewModelScope.launch {
            // Continues only for an OK response with at least one purchase. Otherwise nothing is
            // sent, logged or emitted.
            if (billResult.responseCode != BillingClient.BillingResponseCode.OK || purchases.isEmpty()) {
                return@launch
            }
            // Only the first purchase is sent, together with oldSubscriptionId.
            val purchase = purchases.first()
            val result = try {
                sendPurchaseDataUseCase(purchase, oldSubscriptionId)
            } catch (throwable: Throwable) {
                analyticsReportRepository.logNewSubscriptionPaymentResult(isSuccess = false)
                // The exception's message becomes the error text and the payment is logged as
                // failed.
                sendEvent(SelectServerEvent.Error(throwable.message ?: ""))
                return@launch
            }
            when (result) {
                is RequestResult.Success -> {
                    analyticsReportRepository.logNewSubscriptionPaymentResult(isSuccess = true)
                    sendEvent(SelectServerEvent.SubscriptionPaymentSuccess)
                }
                is RequestResult.Error -> {
                    analyticsReportRepository.logNewSubscriptionPaymentResult(isSuccess = false)
                    sendEvent(SelectServerEvent.Error(result.error))
                }
            }
        }
    }

    /**
     * On success the list is stored in servers and emitted. On an error or exception, servers
     * keeps its previous value.
     */
    private fun loadServers() {
        viewModelScope.launch {
            try {
                val result = getServerLocationsUseCase()
                when (result) {
                    is RequestResult.Success -> {
                        servers = result.data
                        sendEvent(SelectServerEvent.ServersLoaded(result.data))
                    }
                    is RequestResult.Error -> {
                        sendEvent(SelectServerEvent.Error(result.error))
                    }
                }
            } catch (t: Throwable) {
                sendEvent(SelectServerEvent.Error(""))
            }
        }
    }

    private fun setSubscription(subscription: SubscriptionItem?) {
        this.subscription = subscription
    }

    private fun setOldSubscriptionId(subscriptionId: String?) {
        this.oldSubscriptionId = subscriptionId
    }

    private fun startPurchase(activity: Activity) {
        // The pay click is logged before the null checks, so it is recorded even when no purchase
        // starts.
        analyticsReportRepository.logNewSubscriptionPayClick()
        val subscription = subscription ?: return
        val selectedServer = selectedServer ?: return
        val subId = subscription.googleSubsIds
            .find { it.serverLocationType == selectedServer.serverLocationType }
            ?.googleSubscriptionId
        if (!subId.isNullOrEmpty()) {
            // Set before the billing flow launches so that isPurchaseInFlight is true at once.
            // handlePurchasesEvent resets it when any purchase event arrives.
            purchaseInFlight = true
            startPurchaseUseCase(
                activity = activity,
                subsIds = listOf(subId)
            )
        } else {
            viewModelScope.launch {
                sendEvent(SelectServerEvent.Error(""))
            }
        }
    }

    private fun setServer(server: PaperServer?) {
        this.selectedServer = server
    }

    /**
     * emit is a suspend call, so each caller wraps sendEvent in a coroutine launched in
     * viewModelScope.
     */
    private suspend fun sendEvent(event: SelectServerEvent) {
        _liveEvent.emit(event)
    }

    override fun onCleared() {
        super.onCleared()
    }
}
