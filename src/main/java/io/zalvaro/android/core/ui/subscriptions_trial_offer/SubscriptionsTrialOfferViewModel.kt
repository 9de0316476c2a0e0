/*
 * Drives a trial-offer subscription screen. It loads the offer plans, fetches store prices for
 * them, puts each price into the plan's buy title, caches the full plan list and starts a store
 * purchase for the chosen plan. The UI passes SubscriptionOfferEvent values to handleEvent and
 * reads results and errors from liveEvent, a buffered channel exposed as a flow. Purchase outcomes
 * arrive on a separate purchases-events stream, subscribed in init, and are turned into
 * HideLoading, analytics and error events. A purchase needs SelectSubscription to set
 * selectedSubscription before StartPurchase arrives.
 */
package io.zalvaro.android.core.ui.subscriptions_trial_offer

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.data.ui.GooglePriceData
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.data.ui.SubscriptionsForOfferData
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.di.use_case.CheckUserSubscriptionByGoogleSubsIdUseCase
import io.zalvaro.android.core.di.use_case.GetAllPlansUseCase
import io.zalvaro.android.core.di.use_case.GetLocaleUseCase
import io.zalvaro.android.core.di.use_case.GetMainDataNewUseCase
import io.zalvaro.android.core.di.use_case.GetSubscriptionsForTrialOfferDataUseCase
import io.zalvaro.android.core.di.use_case.GetTrialGoogleSubscriptionsPricesByIdsUseCase
import io.zalvaro.android.core.di.use_case.SetAllPlansUseCase
import io.zalvaro.android.core.di.use_case.SetMainDataCacheUseCase
import io.zalvaro.android.core.di.use_case.StartPurchaseUseCase
import io.zalvaro.android.core.di.use_case.SubscribePurchasesEventsUseCase
import io.zalvaro.android.core.events.PurchasesRepositoryEvent
import io.zalvaro.android.core.events.SubscriptionOfferEvent
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class SubscriptionsTrialOfferViewModel @Inject constructor(
    private val getSubscriptionsForTrialOfferDataUseCase: GetSubscriptionsForTrialOfferDataUseCase,
    private val startPurchaseUseCase: StartPurchaseUseCase,

    private val getAllPlansUseCase: GetAllPlansUseCase,
    private val setAllPlansUseCase: SetAllPlansUseCase,

    private val getGoogleSubscriptionsPricesByIdsUseCase: GetTrialGoogleSubscriptionsPricesByIdsUseCase,

    internal val analyticsReportRepository: AnalyticsReportRepository,

    private val checkUserSubscriptionByGoogleSubsIdUseCase: CheckUserSubscriptionByGoogleSubsIdUseCase,

    private val subscribePurchasesEventsUseCase: SubscribePurchasesEventsUseCase,

    internal val getMainDataNewUseCase: GetMainDataNewUseCase,
    internal val setMainDataCacheUseCase: SetMainDataCacheUseCase,

    private val getLocaleUseCase: GetLocaleUseCase
) : ViewModel() {

    /**
     * Priced plans from the last successful load. Both lists are cleared and refilled together in
     * loadDataSuccess, and allSubs is the list passed to setAllPlansUseCase.
     */
    private val mainSubs = arrayListOf<SubscriptionItem>()
    private val allSubs = arrayListOf<SubscriptionItem>()

    /**
     * Set only by a SelectSubscription event; startPurchase reads it and returns without doing
     * anything while it is null.
     */
    var selectedSubscription: SubscriptionItem? = null
        private set

    /**
     * Buffered, so sends from coroutines do not suspend until the buffer fills, even when the UI
     * is not collecting. With receiveAsFlow, each event reaches only one collector and is not
     * broadcast to all.
     */
    internal val _liveEvent = Channel<SubscriptionOfferEvent>(Channel.BUFFERED)
    val liveEvent: Flow<SubscriptionOfferEvent> = _liveEvent.receiveAsFlow()

    /**
     * Set in checkGoogleSubscription and cleared by every purchases event, so a second purchase
     * cannot start while one is pending.
     */
    var isPurchaseInFlight = false
        private set

    /**
     * The collection runs in viewModelScope, so purchase results are handled for the whole life of
     * the ViewModel.
     */
    init {
        observePurchasesEvent()
    }

    /**
     * Overwritten in startPurchase from the selected plan's price data, and set to false when that
     * plan has no price data.
     */
    internal var isTrialAvailable = true

    var isShowingAllSubs = false


    /**
     * Object events are matched by equality and data-carrying events by type; any other event is
     * ignored.
     */
    fun handleEvent(event: SubscriptionOfferEvent) {
        if (event == SubscriptionOfferEvent.LoadAppLanguage) {
            handleLoadAppLanguage()

        } else if (event == SubscriptionOfferEvent.LoadSubscriptionsData) {
            loadSubscriptionsData()

        } else if (event == SubscriptionOfferEvent.LoadAllSubscriptionsData) {
            loadAllSubscriptionsData()

        } else if (event is SubscriptionOfferEvent.SelectSubscription) {
            selectSubscription(event.subscriptionItem)

        } else if (event is SubscriptionOfferEvent.StartPurchase) {
            checkGoogleSubscription(event.activity)

        } else if (event is SubscriptionOfferEvent.SubscriptionClick) {
            subscriptionClick(event.subscription)

        } else if (event is SubscriptionOfferEvent.AllPlansClick) {
            allPlansClick()

        } else if (event is SubscriptionOfferEvent.RequestRestartApp) {
            handleRequestRestartApp()

        }
    }

    private fun handleLoadAppLanguage() {
        viewModelScope.launch {
            val appLanguage = getLocaleUseCase.invoke()
            sendEvent(SubscriptionOfferEvent.AppLanguageReady(appLanguage))
        }
    }

    private fun observePurchasesEvent() {
        viewModelScope.launch {
            subscribePurchasesEventsUseCase.invoke().collect {
                handlePurchasesEvent(it)
            }
        }
    }

    /**
     * Clears the in-flight flag first, whatever the event type, so a later StartPurchase is
     * accepted again.
     */
    internal fun handlePurchasesEvent(purchasesRepositoryEvent: PurchasesRepositoryEvent) {
        isPurchaseInFlight = false

        if (purchasesRepositoryEvent is PurchasesRepositoryEvent.PurchaseUpdated) {
            val billingResult = purchasesRepositoryEvent.billingResult
            val purchases = arrayListOf<Purchase>()
            // A null purchases list becomes an empty one, which sendPurchasesData treats as a
            // failed payment.
            purchasesRepositoryEvent.purchases?.let { purchases.addAll(it) }

            sendPurchasesData(billingResult, purchases)

        } else if (purchasesRepositoryEvent is PurchasesRepositoryEvent.PurchaseError) {
            // A missing response code is treated as a network error
            val responseCode = purchasesRepositoryEvent.responseCode ?: BillingClient.BillingResponseCode.NETWORK_ERROR

            analyticsReportRepository.logNewSubscriptionPaymentResult(false)

            viewModelScope.launch {
                sendEvent(SubscriptionOfferEvent.HideLoading)

                // Only NETWORK_ERROR, including the case where no code was given, maps to the
                // no-internet error; every other response code shows a payment error.
                val errorType =
                    if (responseCode == BillingClient.BillingResponseCode.NETWORK_ERROR) {
                        ErrorType.NO_INTERNET_CONNECTION_WITH_OK_ACTION
                    } else {
                        ErrorType.PAYMENT_ERROR
                    }

                // The error's action is empty, so dismissing it only closes the error.
                val error = ZalvaRoError(errorType) {}

                _liveEvent.send(SubscriptionOfferEvent.Error(error))
            }

        } else if (purchasesRepositoryEvent == PurchasesRepositoryEvent.PurchaseUserCanceled) {
            // A user cancel logs no analytics and shows no error; it only hides the loading state.
            viewModelScope.launch {
                sendEvent(SubscriptionOfferEvent.HideLoading)
            }

        }
    }

    private fun handleRequestRestartApp() {
        viewModelScope.launch {
            sendEvent(SubscriptionOfferEvent.RestartApp)
        }
    }

    internal fun sendPurchasesData(
        billResult: BillingResult,
        purchases: ArrayList<Purchase>
    ) {
        viewModelScope.launch {
            // Success needs both an OK code and at least one purchase. For example, OK with an
            // empty list still logs a failed payment and sends PAYMENT_ERROR.
            if (billResult.responseCode == BillingClient.BillingResponseCode.OK && purchases.isNotEmpty()) {
                analyticsReportRepository.logNewSubscriptionPaymentResult(true)
                sendEvent(SubscriptionOfferEvent.HideLoading)
                sendPurchasesDataRoutine(purchases, billResult)
            } else {
                analyticsReportRepository.logNewSubscriptionPaymentResult(false)
                sendEvent(SubscriptionOfferEvent.HideLoading)

                val error = ZalvaRoError(ErrorType.PAYMENT_ERROR) {}

                _liveEvent.send(SubscriptionOfferEvent.Error(error))
            }
        }
    }

    private fun allPlansClick() {
        analyticsReportRepository.logSeeAllPlans()
    }

    private fun subscriptionClick(subscription: SubscriptionItem) {
        analyticsReportRepository.logNewSubscriptionPlanClick(
            subscription.monthNumPeriod.toString(),
            subscription.sum.toString()
        )
    }

    /**
     * Fetches the offer data, then hands it to requestPricesForSubs. A result error or an
     * UnknownHostException sends an error whose action calls this method again. Any other
     * throwable is treated as critical, and its action requests an app restart.
     */
    internal fun loadSubscriptionsData() {
        viewModelScope.launch {
            try {
                when (val constructorDataRequestResult = getSubscriptionsForTrialOfferDataUseCase.invoke()) {
                    is RequestResult.Success -> {
                        requestPricesForSubs(constructorDataRequestResult.data)
                    }
                    is RequestResult.Error -> {
                        val error = ZalvaRoError(ErrorType.SERVER_ERROR) {
                            loadSubscriptionsData()
                        }

                        _liveEvent.send(SubscriptionOfferEvent.Error(error))
                    }
                }
            } catch (ex: Throwable) {
                if (ex is UnknownHostException) {
                    val error = ZalvaRoError(ErrorType.NO_INTERNET_CONNECTION) {
                        loadSubscriptionsData()
                    }

                    _liveEvent.send(SubscriptionOfferEvent.Error(error))
                } else {
                    val error = ZalvaRoError(ErrorType.CRITICAL_ERROR) {
                        this@SubscriptionsTrialOfferViewModel.handleEvent(SubscriptionOfferEvent.RequestRestartApp)
                    }

                    _liveEvent.send(SubscriptionOfferEvent.Error(error))
                }
            }
        }
    }

    /**
     * Requests prices only for the first store id of each plan in allSubs, skipping plans with no
     * ids. Ids from mainSubs are not requested, so a main plan gets a price only when its id also
     * appears in allSubs. Each callback launches its own coroutine in viewModelScope to run
     * suspend work or send an error.
     */
    private suspend fun requestPricesForSubs(constructorData: SubscriptionsForOfferData) {
        val googleSubsIds = ArrayList<String>()

        for (sub in constructorData.allSubs) {
            if (sub.googleSubsIds.isNotEmpty()) {
                googleSubsIds.add(sub.googleSubsIds.first().googleSubscriptionId)
            }
        }

        // On failure the error's action reruns the whole load, including the offer data fetch.
        getGoogleSubscriptionsPricesByIdsUseCase(googleSubsIds, {
            viewModelScope.launch {
                setPricesInData(constructorData, it)
            }
        }, {
            viewModelScope.launch {
                val error = ZalvaRoError(ErrorType.SERVER_ERROR) {
                    loadSubscriptionsData()
                }

                _liveEvent.send(SubscriptionOfferEvent.Error(error))
            }
        })
    }

    /**
     * Matches each plan's first store id against the fetched prices and puts the formatted price
     * in place of "{0}" in its buy title. For example, the title "Start for {0}" with price
     * "$4.99" becomes "Start for $4.99". With no matching price, "{0}" is replaced by an empty
     * string and googlePriceData is null.
     */
    internal suspend fun setPricesInData(
        subscriptionsForOfferData: SubscriptionsForOfferData,
        pricesData: List<GooglePriceData>
    ) {
        val mainSubsWithPrices = ArrayList<SubscriptionItem>()

        for (sub in subscriptionsForOfferData.mainSubs) {
            // Plans without any store id are left out of the result, not kept unpriced.
            if (sub.googleSubsIds.isNotEmpty()) {
                val googleSubscriptionId = sub.googleSubsIds.first().googleSubscriptionId
                // If the prices list holds several entries for one id, the first one wins.
                val priceData = pricesData.firstOrNull { it.subscriptionId == googleSubscriptionId }

                mainSubsWithPrices.add(
                    sub.copy(
                        androidBuyTitle = sub.androidBuyTitle.replace("{0}", priceData?.formattedPrice ?: ""),
                        googlePriceData = priceData
                    )
                )
            }
        }

        val allSubsWithPrices = ArrayList<SubscriptionItem>()

        for (sub in subscriptionsForOfferData.allSubs) {
            if (sub.googleSubsIds.isNotEmpty()) {
                val googleSubscriptionId = sub.googleSubsIds.first().googleSubscriptionId
                val priceData = pricesData.firstOrNull { it.subscriptionId == googleSubscriptionId }

                allSubsWithPrices.add(
                    sub.copy(
                        androidBuyTitle = sub.androidBuyTitle.replace("{0}", priceData?.formattedPrice ?: ""),
                        googlePriceData = priceData
                    )
                )
            }
        }

        // Only the priced copies go forward; the input object is not modified.
        loadDataSuccess(SubscriptionsForOfferData(mainSubsWithPrices, allSubsWithPrices))
    }


    private fun loadAllSubscriptionsData() {
        viewModelScope.launch {
            val getSubscriptionsResult = getAllPlansUseCase.invoke()
            loadAllPlansSuccess(getSubscriptionsResult)
        }
    }

    /**
     * A null result is sent as an empty list, so the UI always receives a non-null list.
     */
    private suspend fun loadAllPlansSuccess(allPlans: ArrayList<SubscriptionItem>?) {
        sendEvent(SubscriptionOfferEvent.LoadAllPlansSuccess(allPlans ?: arrayListOf()))
    }

    private fun selectSubscription(subscriptionItem: SubscriptionItem) {
        selectedSubscription = subscriptionItem
    }

    /**
     * Returns the list as given; both lists pass through it before they are stored.
     */
    private fun getFinalSubscriptions(subs: List<SubscriptionItem>): List<SubscriptionItem> {
        return subs
    }

    /**
     * The lists are stored and handed to setAllPlansUseCase before LoadDataSuccess is sent. The
     * event carries the data passed in, not the stored lists.
     */
    private suspend fun loadDataSuccess(subscriptionData: SubscriptionsForOfferData) {
        mainSubs.clear()
        mainSubs.addAll(
            getFinalSubscriptions(subscriptionData.mainSubs)
        )

        allSubs.clear()
        allSubs.addAll(
            getFinalSubscriptions(subscriptionData.allSubs)
        )

        setAllPlansUseCase.invoke(allSubs)

        sendEvent(SubscriptionOfferEvent.LoadDataSuccess(subscriptionData))
    }

    /**
     * Returns at once while a purchase is in flight, so repeated taps start only one purchase.
     */
    private fun checkGoogleSubscription(activity: Activity)  {
        if (isPurchaseInFlight) {
            return
        }

        isPurchaseInFlight = true

        startPurchase(activity)
    }


    private fun startPurchase(activity: Activity) {
        val subscriptionItem = selectedSubscription ?: return

        // The analytics value is "month_upgraded" only when the first store id is exactly "m_t";
        // any other id, or no id, logs "year_upgraded". This is logged before the id is checked.
        val subEventParam = if (subscriptionItem.googleSubsIds.firstOrNull()?.googleSubscriptionId == "m_t") {
            "month_upgraded"
        } else {
            "year_upgraded"
        }
        analyticsReportRepository.logStartFreeTrial(subEventParam)

        val googleSubscriptionId = subscriptionItem.googleSubsIds.firstOrNull()?.googleSubscriptionId
        isTrialAvailable = subscriptionItem.googlePriceData?.isTrialAvailable ?: false

        // A null or empty id sends a critical error whose action requests an app restart, and no
        // purchase is started.
        if (googleSubscriptionId.isNullOrEmpty()) {
            viewModelScope.launch {
                val error = ZalvaRoError(ErrorType.CRITICAL_ERROR) {
                    this@SubscriptionsTrialOfferViewModel.handleEvent(SubscriptionOfferEvent.RequestRestartApp)
                }

                _liveEvent.send(SubscriptionOfferEvent.Error(error))
            }

            return
        }

        // Only the plan's first store id is passed to the purchase.
        startPurchaseUseCase.invoke(activity, listOf(googleSubscriptionId))
    }

    /**
     * Suspends only when the channel buffer is full.
     */
    internal suspend fun sendEvent(appEvent: SubscriptionOfferEvent) {
        _liveEvent.send(appEvent)
    }
}
