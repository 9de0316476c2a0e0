/*
 * Backs a subscription details screen: the screen sends SubscriptionDetailsEvent inputs to
 * handleEvent, which routes each one to a private handler, and results return as other
 * SubscriptionDetailsEvent values emitted on liveEvent. Handlers launch coroutines in
 * viewModelScope that call use cases and turn each RequestResult or thrown exception into either a
 * success event or an Error event. The subscription stored by SetSubscription is read later by the
 * button-visibility and key-loading paths, so it should be set before those events arrive. A
 * confirmed cancel request starts a polling job that keeps fetching the subscription until it
 * reports an end date.
 */
package io.zalvaro.android.core.ui.subscription_details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.zalvaro.android.core.data.ui.AuthType
import io.zalvaro.android.core.data.ui.ChangeSubscriptionData
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.di.use_case.CancelSubscriptionUseCase
import io.zalvaro.android.core.di.use_case.GetAuthDataUseCase
import io.zalvaro.android.core.di.use_case.GetAvailableTrafficBySubsIdUseCase
import io.zalvaro.android.core.di.use_case.GetChangeSubscriptionDataUseCase
import io.zalvaro.android.core.di.use_case.GetGoogleSubscriptionsPricesByIdsUseCase
import io.zalvaro.android.core.di.use_case.GetSubscriptionByIdUseCase
import io.zalvaro.android.core.di.use_case.GetVpnKeyBySubsIdUseCase
import io.zalvaro.android.core.di.use_case.GetXrayKeyBySubsIdUseCase
import io.zalvaro.android.core.events.SubscriptionDetailsEvent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class SubscriptionDetailsViewModel @Inject constructor(
    private val getAuthDataUseCase: GetAuthDataUseCase,
    private val getAvailableTrafficBySubsIdUseCase: GetAvailableTrafficBySubsIdUseCase,
    private val getVpnKeyBySubsIdUseCase: GetVpnKeyBySubsIdUseCase,
    private val getXrayKeyBySubsIdUseCase: GetXrayKeyBySubsIdUseCase,
    private val getGoogleSubscriptionsPricesByIdsUseCase: GetGoogleSubscriptionsPricesByIdsUseCase,
    private val cancelSubscriptionUseCase: CancelSubscriptionUseCase,
    private val getChangeSubscriptionDataUseCase: GetChangeSubscriptionDataUseCase,
    private val getSubscriptionByIdUseCase: GetSubscriptionByIdUseCase,
    private val analyticsReportRepository: AnalyticsReportRepository
) : ViewModel() {

    /**
     * With no replay or buffer configured, emit suspends until every current collector takes the
     * event, and events sent while nothing collects are lost.
     */
    private val _liveEvent = MutableSharedFlow<SubscriptionDetailsEvent>()
    val liveEvent: SharedFlow<SubscriptionDetailsEvent> = _liveEvent.asSharedFlow()

    /**
     * Holds the key from the first successful key load; once it is non-empty, loadKey answers from
     * it without another request.
     */
    private var key = ""
    private var subscription: SubscriptionItem? = null
    /**
     * The current polling coroutine from checkSubscriptionCanceled, kept so that a new poll
     * replaces the old one and onCleared can stop it.
     */
    private var job: Job? = null

    fun handleEvent(event: SubscriptionDetailsEvent) {
        // Output events such as TrafficLoaded share this type, so any event not matched here falls
        // to the empty else branch and is ignored.
        when (event) {
            is SubscriptionDetailsEvent.SetSubscription -> {
                setSubscription(event.subscriptionItem)
            }
            is SubscriptionDetailsEvent.LoadTraffic -> {
                loadTrafficInfo(event.subscriptionItem)
            }
            is SubscriptionDetailsEvent.CheckAvailableTariff -> {
                loadChangeSubsData(event.subscriptionId)
            }
            is SubscriptionDetailsEvent.LoadKey -> {
                loadKey(event.subsId)
            }
            is SubscriptionDetailsEvent.ShareKey -> {
                shareKey()
            }
            is SubscriptionDetailsEvent.ChangePlan -> {
                changePlan()
            }
            is SubscriptionDetailsEvent.ChangePaymentType -> {
                changePaymentType()
            }
            is SubscriptionDetailsEvent.ControlVisibilityActionButtons -> {
                handleControlVisibilityActionButtons()
            }
            is SubscriptionDetailsEvent.CancelSubscription -> {
                cancelSubscription(event.id)
            }
            is SubscriptionDetailsEvent.CancelSubscriptionClick -> {
                handleCancelSubscriptionClick()
            }
            else -> {}
        }
    }

    private fun setSubscription(subscription: SubscriptionItem?) {
        this.subscription = subscription
    }

    private fun changePaymentType() {
        analyticsReportRepository.logChangePaymentTypeClick()
    }

    private fun handleControlVisibilityActionButtons() {
        viewModelScope.launch {
            val authData = getAuthDataUseCase()
            val isKeyAuth = authData?.type == AuthType.KEY
            // Buttons are hidden when the stored subscription's endDate text is non-empty or the
            // current auth type is KEY; the event carries the opposite value, meaning whether to
            // show them.
            val hideButtons = subscription?.endDate.toString().isNotEmpty() || isKeyAuth

            sendEvent(SubscriptionDetailsEvent.UpdateVisibilityActionButtons(!hideButtons))
        }
    }

    private fun changePlan() {
        analyticsReportRepository.logChangePlanClick()
    }

    private fun shareKey() {
        analyticsReportRepository.logShareKeyClick()
    }

    private fun loadTrafficInfo(subscriptionItem: SubscriptionItem?) {
        viewModelScope.launch {
            runCatching {
                // A thrown exception, including one raised inside loadPriceData below, is caught
                // by runCatching and reported as an Error with an empty message.
                when (val request = getAvailableTrafficBySubsIdUseCase(subscriptionItem?.id.toString())) {
                    is RequestResult.Success -> {
                        sendEvent(
                            SubscriptionDetailsEvent.TrafficLoaded(request.data.amount)
                        )

                        // Prices are requested only after traffic loads successfully, so a traffic
                        // error also means no PriceLoaded event is sent.
                        loadPriceData(subscriptionItem)
                    }
                    is RequestResult.Error -> {
                        sendEvent(
                            SubscriptionDetailsEvent.Error(request.error)
                        )
                    }
                }
            }.onFailure {
                sendEvent(
                    SubscriptionDetailsEvent.Error("")
                )
            }
        }
    }

    private suspend fun loadPriceData(
        subscriptionItem: SubscriptionItem?
    ) {
        // Only googlepay subscriptions with at least one Google id get a price, and only the first
        // id is queried; every other gate, or an empty id list, sends no event at all.
        if (subscriptionItem?.gate == "googlepay") {
            if (subscriptionItem.googleSubsIds.isNotEmpty()) {
                getGoogleSubscriptionsPricesByIdsUseCase(
                    arrayListOf(subscriptionItem.googleSubsIds.first().googleSubscriptionId),
                    onSuccess = { list ->
                        viewModelScope.launch {
                            sendEvent(SubscriptionDetailsEvent.PriceLoaded(list.first()))
                        }
                    }, onFailure = { message ->
                        viewModelScope.launch {
                            sendEvent(SubscriptionDetailsEvent.Error(message))
                        }
                    })
            }
        }
    }

    private fun loadChangeSubsData(subscriptionId: String) {
        viewModelScope.launch {
            // Both RequestResult.Error and thrown exceptions send nothing, so the screen receives
            // HasAvailableTariff only when the request succeeds.
            runCatching {
                getChangeSubscriptionDataUseCase(subscriptionId)
            }.onSuccess { request ->
                when (request) {
                    is RequestResult.Success -> {
                        handleChangeSubsData(request.data)
                    }
                    is RequestResult.Error -> {

                    }
                }
            }
        }
    }

    private suspend fun handleChangeSubsData(data: ChangeSubscriptionData) {
        // Reports true when at least one alternative tariff exists: two tariffs give true, while
        // an empty list gives false.
        sendEvent(
            SubscriptionDetailsEvent.HasAvailableTariff(data.availableTariffs.isNotEmpty())
        )
    }

    private fun handleCancelSubscriptionClick() {
        analyticsReportRepository.logCancelSubscriptionClick()
        // The click is logged synchronously before the coroutine starts; the dialog event is
        // emitted afterwards from inside the coroutine.
        viewModelScope.launch {
            sendEvent(SubscriptionDetailsEvent.ShowCancelSubscriptionDialog)
        }
    }

    /**
     * True from the cancel request until the cancellation is confirmed or fails.
     */
    var isCancellationInFlight = false
        private set

    /**
     * Whether the cancel confirmation dialog is open.
     */
    private var cancelDialogShown = false

    fun setCancelDialogShown(shown: Boolean) {
        cancelDialogShown = shown
    }

    private fun cancelSubscription(id: String) {
        analyticsReportRepository.logCancelSubscriptionConfirmationClick()
        viewModelScope.launch {
            // The flag is raised inside the coroutine rather than before launch, so it is still
            // false right after this function returns; on success it stays up until polling sees
            // an end date.
            isCancellationInFlight = true
            runCatching {
                cancelSubscriptionUseCase(id)
            }.onSuccess { request ->
                when (request) {
                    is RequestResult.Success -> {
                        // A successful request does not finish the flow; confirmation comes only
                        // from polling the subscription until it shows an end date.
                        checkSubscriptionCanceled(subsId = id)
                    }
                    is RequestResult.Error -> {
                        isCancellationInFlight = false
                        sendEvent(SubscriptionDetailsEvent.Error(request.error))
                    }
                }
            }.onFailure {
                isCancellationInFlight = false
                sendEvent(SubscriptionDetailsEvent.Error(""))
            }
        }
    }

    private suspend fun loadSubscriptionById(subsId: String) {
        runCatching {
            getSubscriptionByIdUseCase(subsId)
        }.onSuccess { result ->
            when (result) {
                is RequestResult.Success -> {

                }
                is RequestResult.Error -> {

                }
            }
        }
    }

    // Polls every second until the subscription reports an end date.
    private fun checkSubscriptionCanceled(subsId: String, delay: Long = 0) {
        // Each retry calls this function again, which cancels the previous job and launches a new
        // one, so a single poll stays active at a time.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            // The first check runs at once with delay 0, and every retry waits 1000 ms; a
            // subscription that shows its end date on the third check is therefore seen after
            // about 2 seconds plus request time.
            delay(delay)

            runCatching {
                when (val result = getSubscriptionByIdUseCase(subsId)) {
                    is RequestResult.Success -> {
                        if (result.data.endDate.toString().isNotEmpty()) {
                            // The in-flight flag is cleared here only on confirmation, while
                            // retries leave it raised.
                            isCancellationInFlight = false
                            sendEvent(SubscriptionDetailsEvent.SubscriptionCanceled)
                        } else {
                            checkSubscriptionCanceled(subsId, 1000)
                        }
                    }
                    is RequestResult.Error -> {
                        // Request errors and exceptions retry just like a missing end date, so
                        // polling continues until an end date appears or the ViewModel is cleared.
                        checkSubscriptionCanceled(subsId, 1000)
                    }
                }
            }.onFailure {
                checkSubscriptionCanceled(subsId, 1000)
            }
        }
    }

    private fun loadKey(subsId: Int) {
        // The cached key is returned whatever subsId is passed in.
        if (key.isNotEmpty()) {
            viewModelScope.launch {
                sendEvent(SubscriptionDetailsEvent.KeyReady(key))
            }
        } else {
            viewModelScope.launch {
                runCatching {
                    // Reads the subscription stored by SetSubscription; if that is null or has no
                    // servers, an Error with an empty message is sent instead of a key.
                    val server = subscription?.servers

                    if (server?.isNotEmpty() == true) {
                        // Any server with serverType 1 selects the Xray key request; when none
                        // matches, the VPN key request is used instead.
                        val vpnServer = server.firstOrNull { i -> i.serverType == 1 }

                        val result = if (vpnServer != null) {
                            getXrayKeyBySubsIdUseCase(subsId.toString())
                        } else {
                            getVpnKeyBySubsIdUseCase(subsId.toString())
                        }

                        when (result) {
                            is RequestResult.Success -> {
                                // Only successful keys are cached, so after an error the next
                                // LoadKey event tries the request again.
                                key = result.data.key
                                sendEvent(SubscriptionDetailsEvent.KeyReady(key))
                            }
                            is RequestResult.Error -> {
                                sendEvent(SubscriptionDetailsEvent.Error(result.error))
                            }
                        }
                    } else {
                        sendEvent(SubscriptionDetailsEvent.Error(""))
                    }
                }.onFailure {
                    sendEvent(SubscriptionDetailsEvent.Error(""))
                }
            }
        }
    }

    /**
     * Every result and error passes through here, so each one is delivered under the shared flow's
     * suspending emit.
     */
    private suspend fun sendEvent(event: SubscriptionDetailsEvent) {
        _liveEvent.emit(event)
    }

    override fun onCleared() {
        // Stops any polling left over from a cancellation before the base class clears the
        // ViewModel.
        job?.cancel()
        super.onCleared()
    }
}
