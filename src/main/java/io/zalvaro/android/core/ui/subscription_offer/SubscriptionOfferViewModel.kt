/*
 * Loads subscription offers, attaches store prices to them and sends the results to the UI as
 * SubscriptionOfferEvent values on a shared flow. A load request goes through the offer use case,
 * then requestPricesForSubs, then the price callback, then setPricesInData and finally
 * loadDataSuccess. That last step caches filtered lists, stores all plans through
 * setAllPlansUseCase and emits LoadDataSuccess. A SelectSubscription event must come before
 * NextClick, or NextClick only logs analytics. Click events only log analytics.
 */
package io.zalvaro.android.core.ui.subscription_offer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.data.ui.GooglePriceData
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.data.ui.SubscriptionsForOfferData
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.di.use_case.GetAllPlansUseCase
import io.zalvaro.android.core.di.use_case.GetGoogleSubscriptionsPricesByIdsUseCase
import io.zalvaro.android.core.di.use_case.GetSubscriptionsForOfferDataUseCase
import io.zalvaro.android.core.di.use_case.SetAllPlansUseCase
import io.zalvaro.android.core.di.use_case.StartPurchaseUseCase
import io.zalvaro.android.core.events.SubscriptionOfferEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class SubscriptionOfferViewModel @Inject constructor(
    private val getSubscriptionsForOfferDataUseCase: GetSubscriptionsForOfferDataUseCase,
    private val startPurchaseUseCase: StartPurchaseUseCase,
    private val getAllPlansUseCase: GetAllPlansUseCase,
    private val setAllPlansUseCase: SetAllPlansUseCase,
    private val getGoogleSubscriptionsPricesByIdsUseCase: GetGoogleSubscriptionsPricesByIdsUseCase,
    private val analyticsReportRepository: AnalyticsReportRepository,
) : ViewModel() {

    /**
     * Created with no replay and no buffer, so any event emitted while no collector is subscribed
     * is lost; emit suspends until the current collectors take it.
     */
    private val _liveEvent = MutableSharedFlow<SubscriptionOfferEvent>()
    val liveEvent: SharedFlow<SubscriptionOfferEvent> = _liveEvent.asSharedFlow()

    /**
     * Both lists are cleared and refilled in loadDataSuccess, so repeated loads replace their
     * contents instead of adding to them.
     */
    private var mainSubs: ArrayList<SubscriptionItem> = arrayListOf()
    private var allSubs: ArrayList<SubscriptionItem> = arrayListOf()
    /**
     * Stays null until a SelectSubscription event arrives.
     */
    var selectedSubscription: SubscriptionItem? = null
        private set

    fun handleEvent(event: SubscriptionOfferEvent) {
        when (event) {
            SubscriptionOfferEvent.LoadSubscriptionsData -> loadSubscriptionsData()
            SubscriptionOfferEvent.LoadAllSubscriptionsData -> loadAllSubscriptionsData()
            is SubscriptionOfferEvent.SelectSubscription -> selectSubscription(event.subscriptionItem)
            is SubscriptionOfferEvent.NextClick -> prepareGoToServers()
            is SubscriptionOfferEvent.SubscriptionClick -> subscriptionClick(event.subscription)
            is SubscriptionOfferEvent.AllPlansClick -> allPlansClick()
            else -> {}
        }
    }

    private fun allPlansClick() {
        analyticsReportRepository.logNewSubscriptionAllPlansClick()
    }

    private fun subscriptionClick(subscriptionItem: SubscriptionItem) {
        // The period and sum are logged as strings.
        analyticsReportRepository.logNewSubscriptionPlanClick(subscriptionItem.monthNumPeriod.toString(), subscriptionItem.sum.toString())
    }

    private fun prepareGoToServers() {
        analyticsReportRepository.logNewSubscriptionNextClick()
        // If no plan has been selected, no OpenServers event is sent.
        selectedSubscription?.let { subscription ->
            viewModelScope.launch {
                sendEvent(SubscriptionOfferEvent.OpenServers(subscription))
            }
        }
    }

    private fun loadSubscriptionsData() {
        viewModelScope.launch {
            // An exception from the use case or from price setup is caught and reported the same
            // way as an error result: LoadDataFailure with an empty message.
            kotlin.runCatching {
                when (val result = getSubscriptionsForOfferDataUseCase.invoke()) {
                    is RequestResult.Success -> {
                        requestPricesForSubs(result.data)
                    }
                    is RequestResult.Error -> {
                        sendEvent(SubscriptionOfferEvent.LoadDataFailure(""))
                    }
                }
            }.getOrElse {
                sendEvent(SubscriptionOfferEvent.LoadDataFailure(""))
            }

        }
    }

    private suspend fun requestPricesForSubs(subscriptionsForOfferData: SubscriptionsForOfferData) {
        // Only the first store id of each entry in allSubs is requested, and entries without ids
        // are skipped. As a result, a main plan gets a price only if its first id also appears in
        // allSubs.
        val subIds = subscriptionsForOfferData.allSubs.mapNotNull {
            if (it.googleSubsIds.isNotEmpty()) it.googleSubsIds.first().googleSubscriptionId else null
        }
        // The callbacks are plain lambdas, so each one launches in viewModelScope to reach the
        // suspend functions. A failure description is wrapped as a SERVER_ERROR.
        getGoogleSubscriptionsPricesByIdsUseCase.invoke(subIds,
            {
                viewModelScope.launch {
                    setPricesInData(subscriptionsForOfferData, it)
                }
            },
            {
                viewModelScope.launch {
                    sendEvent(SubscriptionOfferEvent.Error(ZalvaRoError(ErrorType.SERVER_ERROR, description = it)))
                }
            }
        )
    }

    private suspend fun setPricesInData(subscriptionsForOfferData: SubscriptionsForOfferData, pricesData: List<GooglePriceData>) {
            // Plans without a store id are dropped. For example, the title "Buy for {0}" with a
            // matched formattedPrice of "$4.99" becomes "Buy for $4.99". With no matching price,
            // {0} is replaced by an empty string and googlePriceData is null.
            val finalMainSubs = subscriptionsForOfferData.mainSubs.mapNotNull { subscriptionItem ->
                if (subscriptionItem.googleSubsIds.isNotEmpty()) {
                    val subId = subscriptionItem.googleSubsIds.first().googleSubscriptionId
                    val priceData = pricesData.find { it.subscriptionId == subId }
                    val finalTitle = subscriptionItem.androidBuyTitle.replace("{0}", priceData?.formattedPrice ?: "")
                    subscriptionItem.copy(androidBuyTitle = finalTitle, googlePriceData = priceData)
                } else {
                    null
                }
            }

            // Applies the same pricing and title substitution to the full plan list.
            val finalAllSubs = subscriptionsForOfferData.allSubs.mapNotNull { subscriptionItem ->
                if (subscriptionItem.googleSubsIds.isNotEmpty()) {
                    val subId = subscriptionItem.googleSubsIds.first().googleSubscriptionId
                    val priceData = pricesData.find { it.subscriptionId == subId }
                    val finalTitle = subscriptionItem.androidBuyTitle.replace("{0}", priceData?.formattedPrice ?: "")
                    subscriptionItem.copy(androidBuyTitle = finalTitle, googlePriceData = priceData)
                } else {
                    null
                }
            }

            // The event receives these priced lists before the buyTitle filter, so plans with an
            // empty buyTitle still reach the UI.
            loadDataSuccess(
                SubscriptionsForOfferData(
                    finalMainSubs,
                    finalAllSubs,
                )
            )

    }

    private fun loadAllSubscriptionsData() {
        viewModelScope.launch {
            // The use case may return null, and loadAllPlansSuccess turns that into an empty list.
            loadAllPlansSuccess(getAllPlansUseCase.invoke())
        }
    }

    private suspend fun loadAllPlansSuccess(allPlans: ArrayList<SubscriptionItem>?) {
        sendEvent(SubscriptionOfferEvent.LoadAllPlansSuccess(allPlans ?: arrayListOf()))
    }

    private fun selectSubscription(subscriptionItem: SubscriptionItem) {
        selectedSubscription = subscriptionItem
    }

    private suspend fun loadDataSuccess(subscriptionsForOfferData: SubscriptionsForOfferData) {
        mainSubs.apply {
            clear()
            val finalSubscriptions = getFinalSubscriptions(subscriptionsForOfferData.mainSubs)
            addAll(finalSubscriptions)
        }
        allSubs.apply {
            clear()
            val finalSubscriptions = getFinalSubscriptions(subscriptionsForOfferData.allSubs)
            addAll(finalSubscriptions)
        }
        // Only the filtered allSubs list is stored for later all-plans requests.
        setAllPlansUseCase.invoke(allSubs)
        sendEvent(SubscriptionOfferEvent.LoadDataSuccess(subscriptionsForOfferData))
    }

    private fun getFinalSubscriptions(subs: List<SubscriptionItem>): List<SubscriptionItem> {
        // The check uses buyTitle, not the price-formatted androidBuyTitle.
        return subs.filter { it.buyTitle.isNotEmpty() }
    }

    private suspend fun sendEvent(event: SubscriptionOfferEvent) {
        _liveEvent.emit(event)
    }

}
