/*
 * Drives a screen where a user switches from their current subscription plan to another one, and
 * reports every outcome as a ChangePlanEvent on liveEvent. The UI sends events through
 * handleEvent, and the calls must come in order: loading stores the current tariff, then selection
 * sets the target plan, then Next acts on both. For the googlepay gate, loading also fetches store
 * prices and writes them into each plan's buy title. On Next, that gate has its target store id
 * checked by the backend before a store purchase is launched, while other gates call the
 * change-plan use case directly. Store purchase results come back through the purchase event
 * stream subscribed in init and are forwarded to the backend.
 */
package io.zalvaro.android.core.ui.change_plan

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.ChangeSubscriptionData
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.data.ui.analytics.AnalyticsWriteToSupportPlace
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.di.use_case.ChangeSubscriptionUseCase
import io.zalvaro.android.core.di.use_case.CheckUserSubscriptionByGoogleSubsIdUseCase
import io.zalvaro.android.core.di.use_case.GetChangeSubscriptionDataUseCase
import io.zalvaro.android.core.di.use_case.GetGoogleSubscriptionsPricesByIdsUseCase
import io.zalvaro.android.core.di.use_case.SendPurchaseDataUseCase
import io.zalvaro.android.core.di.use_case.StartPurchaseUseCase
import io.zalvaro.android.core.di.use_case.SubscribePurchasesEventsUseCase
import io.zalvaro.android.core.events.ChangePlanEvent
import io.zalvaro.android.core.events.PurchasesRepositoryEvent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Every request runs in viewModelScope, so work still running is cancelled when the view model is
 * cleared.
 */
class ChangePlanViewModel @Inject constructor(
    private val getChangeSubscriptionDataUseCase: GetChangeSubscriptionDataUseCase,
    private val getGoogleSubscriptionsPricesByIdsUseCase: GetGoogleSubscriptionsPricesByIdsUseCase,
    private val changeSubscriptionUseCase: ChangeSubscriptionUseCase,
    private val subscribePurchasesEventsUseCase: SubscribePurchasesEventsUseCase,
    internal val sendPurchaseDataUseCase: SendPurchaseDataUseCase,
    private val startPurchaseUseCase: StartPurchaseUseCase,
    internal val checkUserSubscriptionByGoogleSubsIdUseCase: CheckUserSubscriptionByGoogleSubsIdUseCase,
    internal val analyticsReportRepository: AnalyticsReportRepository
) : ViewModel() {

    /**
     * Set only by a SelectSubscription event; while it is null, a Next click opens the
     * subscriptions offer instead of changing the plan.
     */
    var selectedSubscription: SubscriptionItem? = null
        private set
    /**
     * Filled from data.currentTariff on each successful load; while it is null, Next clicks are
     * ignored and store purchases are not sent to the backend.
     */
    internal var currentSubscription: SubscriptionItem? = null

    /**
     * True while a plan change request runs, so a recreated screen can show its loader again.
     */
    var isChangeInFlight = false
        private set

    /**
     * Created with no replay, so a collector that subscribes late misses earlier events, and an
     * event emitted while nothing collects is dropped.
     */
    private val _liveEvent = MutableSharedFlow<ChangePlanEvent>()
    val liveEvent: SharedFlow<ChangePlanEvent> = _liveEvent.asSharedFlow()

    /**
     * The purchase stream is subscribed at construction so a store result that arrives after
     * startPurchase is still handled while the scope lives.
     */
    init {
        observePurchasesEvent()
    }

    /**
     * Any event type not listed here falls into the empty branch and is ignored.
     */
    fun handleEvent(event: ChangePlanEvent) {
        when(event) {
            is ChangePlanEvent.LoadChangeSubsData -> loadChangeSubsData(event.subscriptionId)
            is ChangePlanEvent.LoadChangeSubsDataForSubscription -> loadChangeSubsData(event.subscription.id)
            is ChangePlanEvent.SelectSubscription -> selectSubscription(event.subscriptionItem)
            is ChangePlanEvent.NextClick -> handleNextClick(event.activity)
            is ChangePlanEvent.PlanClick -> planClick(event.subscriptionItem)
            is ChangePlanEvent.WriteToSupport -> writeToSupport()
            else -> {}
        }
    }

    private fun writeToSupport() = with(analyticsReportRepository) {
        logWriteToSupportClick(AnalyticsWriteToSupportPlace.CHANGE_PLAN)
    }

    private fun planClick(subscriptionItem: SubscriptionItem) = with(analyticsReportRepository) {
        // Period and sum are logged as strings.
        logChangePlanSubscriptionClick(subscriptionItem.monthNumPeriod.toString(), subscriptionItem.sum.toString())
    }

    private fun observePurchasesEvent() {
        // An event equal to the one just before it is skipped, so a repeated identical purchase
        // update is handled once.
        subscribePurchasesEventsUseCase()
            .distinctUntilChanged()
            .onEach { event ->
                handlePurchasesEvent(event)
            }
            .launchIn(viewModelScope)
    }

    private fun handlePurchasesEvent(event: PurchasesRepositoryEvent) {
        when(event) {
            is PurchasesRepositoryEvent.PurchaseUpdated -> sendPurchasesData(event.billingResult, ArrayList(event.purchases))
            // A user cancel only hides the loader and logs no analytics.
            PurchasesRepositoryEvent.PurchaseUserCanceled -> viewModelScope.launch { sendEvent(ChangePlanEvent.HideLoading) }
            is PurchasesRepositoryEvent.PurchaseError -> {
                analyticsReportRepository.logChangePlanActionClick(false)
                viewModelScope.launch { sendEvent(ChangePlanEvent.ErrorRes(R.string.tariffs_sale_error_payment)) }
            }
        }
    }

    /**
     * Non-OK billing results and empty purchase lists are dropped without any event; otherwise
     * only the first purchase is sent, tied to the current subscription id.
     */
    private fun sendPurchasesData(billResult: BillingResult, purchases: ArrayList<Purchase>) = viewModelScope.launch {
        if (billResult.responseCode != BillingClient.BillingResponseCode.OK || purchases.isEmpty()) {
            return@launch
        }

        runCatching {
            // Returning from the coroutine here skips both onSuccess and onFailure, so nothing is
            // emitted when no current subscription is loaded.
            val currentSubscriptionId = currentSubscription?.id ?: return@launch
            sendPurchaseDataUseCase(purchases.first(), currentSubscriptionId)
        }.onSuccess { result ->
            when(result) {
                is RequestResult.Error -> {
                    analyticsReportRepository.logChangePlanActionClick(false)
                    sendEvent(ChangePlanEvent.Error(result.error))
                }
                is RequestResult.Success -> {
                    analyticsReportRepository.logChangePlanActionClick(true)
                    sendEvent(ChangePlanEvent.SubscriptionSuccessfullyChanged)
                }
            }
        }.onFailure { error ->
            analyticsReportRepository.logChangePlanActionClick(false)
            // A null exception message becomes an empty string.
            sendEvent(ChangePlanEvent.Error(error.message ?: ""))
        }
    }

    /**
     * Chooses the selected plan's store id whose serverLocationType equals the current
     * subscription's, e.g. ids (1, "a") and (2, "b") with current location 2 buys "b"; no match or
     * an empty id emits an error instead.
     */
    internal fun startPurchase(activity: Activity) {
        val selectedSubscriptionId = this.selectedSubscription ?: return
        val serverLocationId = currentSubscription?.serverLocationType
        val serverGoogleSubsId = selectedSubscriptionId
            .googleSubsIds
            .find { it.serverLocationType == serverLocationId }

        with(serverGoogleSubsId?.googleSubscriptionId) {
            if (this.isNullOrEmpty()) {
                analyticsReportRepository.logChangePlanActionClick(false)
                viewModelScope.launch { sendEvent(ChangePlanEvent.Error("")) }
            } else {
                startPurchaseUseCase(activity, listOf(this))
            }
        }
    }

    private fun handleNextClick(activity: Activity) {
        // Ignored silently until data has loaded, so no analytics are logged for a click before
        // then.
        val currentSubscription = this.currentSubscription ?: return
        val selectedSubscription = this.selectedSubscription ?: run {
            viewModelScope.launch { sendEvent(ChangePlanEvent.OpenSubscriptionsOffer) }
            analyticsReportRepository.logChangePlanActionClick(false)
            return
        }

        // The gate must equal "googlepay" exactly to take the store path.
        if (currentSubscription.gate == GATE_GOOGLE_PAY) {
            checkGoogleSubscription(currentSubscription, selectedSubscription, activity)
        } else {
            changeSubscription()
        }
    }

    private fun checkGoogleSubscription(currentSubscription: SubscriptionItem, newSubscription: SubscriptionItem, activity: Activity) = viewModelScope.launch {
        // The location comes from the first server, with -1 meaning no servers, which emits an
        // error without logging analytics.
        val LC = currentSubscription.servers.firstOrNull()?.serverLocationType ?: -1
        if (LC == -1) {
            sendEvent(ChangePlanEvent.Error(""))
            return@launch
        }

        val googleSubsId = newSubscription
            .googleSubsIds
            .find {  it.serverLocationType == LC }

        with(googleSubsId?.googleSubscriptionId) {
            if (this.isNullOrEmpty()) {
                analyticsReportRepository.logChangePlanActionClick(false)
                sendEvent(ChangePlanEvent.Error(""))
                return@launch
            }
        }

        runCatching {
            // googleSubsId is non-null here because the block above returns when its id is null or
            // empty.
            val result = checkUserSubscriptionByGoogleSubsIdUseCase(googleSubsId!!.googleSubscriptionId)
            when(result) {
                is RequestResult.Success -> viewModelScope.launch(Dispatchers.Main) { startPurchase(activity) }
                is RequestResult.Error -> {
                    analyticsReportRepository.logChangePlanActionClick(false)
                    sendEvent(ChangePlanEvent.Error(""))
                }
            }
        }.onFailure {
            analyticsReportRepository.logChangePlanActionClick(false)
            sendEvent(ChangePlanEvent.Error(""))
        }
    }

    /**
     * Sends the current subscription id and the selected tariffId as a string; if either is
     * missing the coroutine ends with no event and the flag untouched.
     */
    private fun changeSubscription() = viewModelScope.launch {
        runCatching {
            val currentSubscriptionId = currentSubscription?.id ?: return@launch
            val newSubscriptionId = selectedSubscription?.tariffId?.toString() ?: return@launch
            // The flag stays true only while the use case call is suspended.
            isChangeInFlight = true
            val result = changeSubscriptionUseCase(currentSubscriptionId, newSubscriptionId)
            isChangeInFlight = false
            when(result) {
                is RequestResult.Error -> {
                    analyticsReportRepository.logChangePlanActionClick(false)
                    sendEvent(ChangePlanEvent.Error(result.error))
                }
                is RequestResult.Success -> {
                    analyticsReportRepository.logChangePlanActionClick(true)
                    sendEvent(ChangePlanEvent.SubscriptionSuccessfullyChanged)
                }
            }
        }.onFailure {
            // An exception from the use case skips the reset above, so the flag is cleared here as
            // well.
            isChangeInFlight = false
            analyticsReportRepository.logChangePlanActionClick(false)
            sendEvent(ChangePlanEvent.Error(""))
        }
    }

    private fun changeGooglePaySubscription() = viewModelScope.launch {
        runCatching {}
    }

    /**
     * On an exception, a null message becomes the text "null" through toString.
     */
    private fun loadChangeSubsData(subscriptionId: String) = viewModelScope.launch {
        runCatching {
            getChangeSubscriptionDataUseCase(subscriptionId)
        }.onSuccess { result ->
            when(result) {
                is RequestResult.Success -> loadDataSuccess(result.data)
                is RequestResult.Error -> loadDataFailure(ChangePlanEvent.LoadDataFailure(result.error))
            }
        }.onFailure { error ->
            loadDataFailure(ChangePlanEvent.LoadDataFailure(error.message.toString()))
        }
    }

    /**
     * Stores the current tariff before branching, so Next clicks work for every gate once this has
     * run.
     */
    private suspend fun loadDataSuccess(data: ChangeSubscriptionData) {
        var finalData = data
        val currentSubscription = data.currentTariff
        this@ChangePlanViewModel.currentSubscription = data.currentTariff

        // A null current tariff also takes this branch, so past it currentSubscription is
        // non-null.
        if (currentSubscription?.gate != GATE_GOOGLE_PAY) {
            sendEvent(ChangePlanEvent.LoadDataSuccess(finalData))
            return
        }

        // Collects the first store id of the current tariff, then of each available tariff that
        // has one, for a single price request.
        val googleSubscriptionIds = mutableListOf<String>()
        with(currentSubscription) {
            if (this != null && this.googleSubsIds.isNotEmpty()) {
                googleSubscriptionIds.add(this.googleSubsIds.first().googleSubscriptionId)
            }
        }

        for (sub in data.availableTariffs) {
            if (sub.googleSubsIds.isNotEmpty()) {
                googleSubscriptionIds.add(sub.googleSubsIds.first().googleSubscriptionId)
            }
        }

        if (googleSubscriptionIds.isNotEmpty()) {

            // Each "{0}" in a buy title is replaced with the matching formatted price, e.g. "Buy
            // for {0}" with price "4.99" gives "Buy for 4.99".
            getGoogleSubscriptionsPricesByIdsUseCase(googleSubscriptionIds, { prices ->
                if (currentSubscription != null) {
                    val googlePriceData = prices.find { it.subscriptionId == currentSubscription.googleSubsIds.first().googleSubscriptionId }

                    // For the current tariff a missing price replaces the placeholder with an
                    // empty string and stores a null googlePriceData.
                    finalData = finalData.copy(
                        currentTariff = finalData.currentTariff?.copy(
                            androidBuyTitle = currentSubscription.androidBuyTitle.replace("{0}", googlePriceData?.formattedPrice ?: ""),
                            googlePriceData = googlePriceData
                        )
                    )

                    // Available tariffs are replaced by index in a copy; one with no matching
                    // price keeps its original title and data.
                    val newAvailableTariffsList = ArrayList(finalData.availableTariffs)
                    for (i in 0 until newAvailableTariffsList.size) {
                        val sub = finalData.availableTariffs[i]
                        if (sub.googleSubsIds.isNotEmpty()) {
                            val subId = sub.googleSubsIds.first()
                            val googleTariffData = prices.find {
                                it.subscriptionId == subId.googleSubscriptionId
                            } ?: continue

                            newAvailableTariffsList[i] = sub.copy(
                                androidBuyTitle = sub.androidBuyTitle.replace("{0}", googleTariffData.formattedPrice),
                                googlePriceData = googleTariffData
                            )
                        }
                    }

                    finalData = finalData.copy(availableTariffs = newAvailableTariffsList)

                    // The callback is not suspending, so the emission is launched in a new
                    // coroutine.
                    viewModelScope.launch { sendEvent(ChangePlanEvent.LoadDataSuccess(finalData)) }
                }
            }, {
                // A failed price request emits LoadDataFailure with an empty message and no data.
                loadDataFailure(ChangePlanEvent.LoadDataFailure(""))
            })

            // Returning here leaves the only success emission to the price callback, so unpriced
            // data is never sent first.
            return
        }

        // Reached when the googlepay gate applies but no tariff has a store id, so data goes out
        // without prices.
        sendEvent(ChangePlanEvent.LoadDataSuccess(finalData))
    }

    /**
     * Launches a coroutine so non-suspending callers, such as the price failure callback, can
     * emit.
     */
    private fun loadDataFailure(event: ChangePlanEvent) = viewModelScope.launch {
        sendEvent(event)
    }

    private fun selectSubscription(subscriptionItem: SubscriptionItem) {
        selectedSubscription = subscriptionItem
    }

    internal suspend fun sendEvent(event: ChangePlanEvent) {
        // With collectors present, emit suspends until each one has taken the event.
        _liveEvent.emit(event)
    }

    companion object {
        /**
         * The gate value that selects the store purchase path in loading and on Next.
         */
        private const val GATE_GOOGLE_PAY = "googlepay"
    }
}
