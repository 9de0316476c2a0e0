/*
 * Drives the trial unlimited offer paywall: the screen sends SubscriptionOfferEvent values to
 * handleEvent, and results go back as events through the buffered _liveEvent channel, which is
 * exposed as liveEvent. Trial plan prices are loaded with a 30 second limit and turned into
 * monthly and annual offer items, while the regular plan list is fetched from the backend, priced
 * by Google id and stored through setAllPlansUseCase. A purchase needs selectTrialUnlimited to
 * store a subscription id before startPurchase runs. The billing outcome arrives through the
 * purchases event stream observed from init, which clears isPurchaseInFlight and, on success,
 * passes the purchase to runSendPurchasesData.
 */
package io.zalvaro.android.core.ui.subscription_trial_unlimited_offer

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import dagger.hilt.android.lifecycle.HiltViewModel
import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.data.ui.GooglePriceData
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.data.ui.SubscriptionsForOfferData
import io.zalvaro.android.core.data.ui.TrialSubscriptionsLoadResult
import io.zalvaro.android.core.data.ui.TrialUnlimitedOfferItem
import io.zalvaro.android.core.data.ui.TrialUnlimitedPlanType
import io.zalvaro.android.core.di.repositories.analytics_report.AnalyticsReportRepository
import io.zalvaro.android.core.di.use_case.CheckUserSubscriptionByGoogleSubsIdUseCase
import io.zalvaro.android.core.di.use_case.GetAllPlansUseCase
import io.zalvaro.android.core.di.use_case.GetLocaleUseCase
import io.zalvaro.android.core.di.use_case.GetMainDataNewUseCase
import io.zalvaro.android.core.di.use_case.GetOrLoadTrialSubscriptionsDataUseCase
import io.zalvaro.android.core.di.use_case.GetSubscriptionsForTrialOfferDataUseCase
import io.zalvaro.android.core.di.use_case.GetTrialGoogleSubscriptionsPricesByIdsUseCase
import io.zalvaro.android.core.di.use_case.SetAllPlansUseCase
import io.zalvaro.android.core.di.use_case.SetMainDataCacheUseCase
import io.zalvaro.android.core.di.use_case.StartPurchaseUseCase
import io.zalvaro.android.core.di.use_case.SubscribePurchasesEventsUseCase
import io.zalvaro.android.core.events.PurchasesRepositoryEvent
import io.zalvaro.android.core.events.SubscriptionOfferEvent
import io.zalvaro.android.core.utils.PaywallPricingCalc
import io.zalvaro.android.core.utils.toCurrencySymbol
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import timber.log.Timber

private const val TRIAL_SUBSCRIPTIONS_LOAD_TIMEOUT_MS = 30_000L

@HiltViewModel
class SubscriptionsTrialUnlimitedOfferViewModel @Inject constructor(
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
    private val getLocaleUseCase: GetLocaleUseCase,
    private val getOrLoadTrialSubscriptionsDataUseCase: GetOrLoadTrialSubscriptionsDataUseCase,
) : ViewModel() {

    /**
     * Id of the trial plan to buy, set by selectTrialUnlimited; startPurchase reports a critical
     * error while it is null or empty.
     */
    private var selectedSubscriptionId: String? = null
    private var selectedSubscription: SubscriptionItem? = null
    /**
     * True from purchase start until the first [PurchasesRepositoryEvent] is handled (success, error, or cancel).
     */
    var isPurchaseInFlight: Boolean = false
        private set
    /**
     * Holds the running trial load so that loadTrialUnlimitedData can ignore repeat requests until
     * it finishes.
     */
    private var trialSubscriptionsLoadJob: Job? = null

    /**
     * Internal so that runSendPurchasesData in the companion file can send errors; with the
     * buffered capacity, send suspends only when the buffer is full, and receiveAsFlow hands each
     * event to a single collector.
     */
    internal val _liveEvent = Channel<SubscriptionOfferEvent>(Channel.BUFFERED)
    val liveEvent = _liveEvent.receiveAsFlow()

    var lastPagerPage: Int = -1

    private var mainSubs: ArrayList<SubscriptionItem> = arrayListOf()
    private var allSubs: ArrayList<SubscriptionItem> = arrayListOf()
    /**
     * Defaults to true until selectTrialUnlimited sets it; runSendPurchasesData reads it to decide
     * whether to build trial analytics and to log trial confirmation.
     */
    internal var isTrialAvailable = true

    /**
     * Keyed by Google subscription id; runSendPurchasesData looks up the bought product here to
     * attach the trial price and currency to analytics.
     */
    internal var trialPriceDataBySubscriptionId: Map<String, GooglePriceData> = emptyMap()

    init {
        // Starts collecting purchase events when the ViewModel is created, so a billing result is
        // handled even if it arrives before any other event.
        observePurchasesEvent()
    }

    /**
     * Routes each incoming event to one handler; events with no branch, such as the ones this
     * ViewModel sends back to the screen, fall into else and are ignored.
     */
    fun handleEvent(event: SubscriptionOfferEvent) {
        when (event) {
            SubscriptionOfferEvent.LoadAppLanguage -> handleLoadAppLanguage()
            SubscriptionOfferEvent.LoadTrialUnlimitedData -> loadTrialUnlimitedData()
            SubscriptionOfferEvent.LoadSubscriptionsData -> loadSubscriptionsData()
            SubscriptionOfferEvent.LoadAllSubscriptionsData -> loadAllSubscriptionsData()
            is SubscriptionOfferEvent.SelectSubscription -> selectSubscription(event.subscriptionItem)
            is SubscriptionOfferEvent.SelectTrialUnlimited -> selectTrialUnlimited(
                subscriptionId = event.subscriptionId,
                isTrialAvailable = event.isTrialAvailable,
            )
            is SubscriptionOfferEvent.StartPurchase -> startPurchase(event.activity)
            is SubscriptionOfferEvent.SubscriptionClick -> subscriptionClick(event.subscription)
            SubscriptionOfferEvent.AllPlansClick -> allPlansClick()
            SubscriptionOfferEvent.RequestRestartApp -> handleRequestRestartApp()
            else -> {}
        }
    }

    private fun handleLoadAppLanguage() {
        viewModelScope.launch {
            val lang = getLocaleUseCase()
            sendEvent(SubscriptionOfferEvent.AppLanguageReady(lang))
        }
    }

    private fun loadTrialUnlimitedData() {
        // A load that is still running blocks a second one; once the job completes or fails, a new
        // request starts a fresh load.
        if (trialSubscriptionsLoadJob?.isActive == true) return
        trialSubscriptionsLoadJob = viewModelScope.launch {
            try {
                loadTrialUnlimitedItems()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e, "SubscriptionsTrialUnlimitedOfferViewModel: failed to load trial subscriptions")
                // Clears stale prices so that a later purchase does not pick up trial data from an
                // earlier load.
                trialPriceDataBySubscriptionId = emptyMap()
                sendEvent(SubscriptionOfferEvent.TrialUnlimitedLoadFailed)
            }
        }
    }

    private suspend fun loadTrialUnlimitedItems() {
        // withTimeoutOrNull returns null when the 30 second limit passes, so later code can tell a
        // timeout (null) apart from a Failure result.
        val loadResult = withTimeoutOrNull(30_000L) {
            getOrLoadTrialSubscriptionsDataUseCase()
        }
        // A Failure result and a timeout both leave trialSubscriptions null, so annualData and
        // monthlyData are null and the failure branch below is taken.
        val trialSubscriptions = (loadResult as? TrialSubscriptionsLoadResult.Success)?.data
        val annualData = trialSubscriptions?.annualUnlimited
        val monthlyData = trialSubscriptions?.monthlyUnlimited
        // The map is rebuilt on every load; for example, with only monthly data it holds just the
        // monthly subscription id.
        trialPriceDataBySubscriptionId = listOfNotNull(annualData, monthlyData)
            .associateBy { it.subscriptionId }

        if (annualData == null && monthlyData == null) {
            // The billing response code is only present for a Failure result; after a timeout it
            // is logged as null next to timedOut=true.
            val responseCode = (loadResult as? TrialSubscriptionsLoadResult.Failure)?.billingResponseCode
            Timber.e(
                "SubscriptionsTrialUnlimitedOfferViewModel: no trial subscriptions data; timedOut=%s; responseCode=%s",
                loadResult == null,
                responseCode,
            )
            sendEvent(SubscriptionOfferEvent.TrialUnlimitedLoadFailed)
            return
        }

        // Annual currency is preferred and monthly used as a fallback; both plans appear on the
        // same screen, so one symbol is used for all price texts.
        val currencySymbol = (annualData?.currency ?: monthlyData?.currency).orEmpty().toCurrencySymbol()
        val savingsMonthlyEquivalent =
            if (annualData != null && monthlyData != null) {
                // Savings need both prices, with the monthly value passed first and the annual
                // value second.
                PaywallPricingCalc.prettySavings(monthlyData.value, annualData.value)
            } else {
                null
            }
        // When either plan is missing the savings text is left empty; otherwise the trimmed amount
        // is followed by a space and the currency symbol.
        val savingsPercent = savingsMonthlyEquivalent
            ?.let { PaywallPricingCalc.trimZeroFraction(it) + " $currencySymbol" }
            .orEmpty()
        // Only the annual plan gets a per month figure, built from its full value by
        // PaywallPricingCalc.perMonth.
        val annualPerMonth = annualData?.let { data ->
            PaywallPricingCalc.trimZeroFraction(PaywallPricingCalc.perMonth(data.value)) +
                " $currencySymbol"
        }

        // The list holds one or two items with monthly first, and both items carry the same
        // savings text.
        val items = buildList {
            monthlyData?.let { item ->
                add(
                    TrialUnlimitedOfferItem(
                        planType = TrialUnlimitedPlanType.MONTHLY,
                        subscriptionId = item.subscriptionId,
                        formattedPrice = item.formattedPrice,
                        isTrialAvailable = item.isTrialAvailable,
                        savingsFormatted = savingsPercent,
                        perMonthFormatted = null,
                    )
                )
            }
            annualData?.let { item ->
                add(
                    TrialUnlimitedOfferItem(
                        planType = TrialUnlimitedPlanType.ANNUAL,
                        subscriptionId = item.subscriptionId,
                        formattedPrice = item.formattedPrice,
                        isTrialAvailable = item.isTrialAvailable,
                        savingsFormatted = savingsPercent,
                        perMonthFormatted = annualPerMonth,
                    )
                )
            }
        }
        Timber.d("SubscriptionsTrialUnlimitedOfferViewModel: trial unlimited items = $items")
        sendEvent(SubscriptionOfferEvent.TrialUnlimitedItemsReady(items))
    }

    private fun observePurchasesEvent() {
        viewModelScope.launch {
            subscribePurchasesEventsUseCase.invoke().collect { event ->
                handlePurchasesEvent(event)
            }
        }
    }

    /**
     * The in-flight flag is cleared for every purchase event before it is handled, which lets
     * startPurchase run again.
     */
    internal fun handlePurchasesEvent(event: PurchasesRepositoryEvent) {
        isPurchaseInFlight = false
        when (event) {
            is PurchasesRepositoryEvent.PurchaseUpdated -> {
                // The purchases are copied into an ArrayList because sendPurchasesData and its
                // retry actions take that type.
                sendPurchasesData(event.billingResult, ArrayList(event.purchases))
            }
            is PurchasesRepositoryEvent.PurchaseError -> {
                // A missing response code is treated as a network error, so the user sees the no
                // internet dialog rather than a payment error.
                val code = event.responseCode ?: BillingClient.BillingResponseCode.NETWORK_ERROR
                analyticsReportRepository.logNewSubscriptionPaymentResult(false)
                viewModelScope.launch {
                    sendEvent(SubscriptionOfferEvent.HideLoading)
                    _liveEvent.send(
                        SubscriptionOfferEvent.Error(
                            ZalvaRoError(
                                errorType = if (code == BillingClient.BillingResponseCode.NETWORK_ERROR) {
                                    // Both error types here use an action that does nothing, so
                                    // dismissing the dialog offers no retry.
                                    ErrorType.NO_INTERNET_CONNECTION_WITH_OK_ACTION
                                } else {
                                    ErrorType.PAYMENT_ERROR
                                },
                                action = {}
                            )
                        )
                    )
                }
            }
            // A user cancel only hides the loading indicator; no error or analytics result is
            // sent.
            PurchasesRepositoryEvent.PurchaseUserCanceled -> {
                viewModelScope.launch {
                    sendEvent(SubscriptionOfferEvent.HideLoading)
                }
            }
        }
    }

    private fun handleRequestRestartApp() {
        viewModelScope.launch {
            sendEvent(SubscriptionOfferEvent.RestartApp)
        }
    }

    /**
     * Wraps the suspend body in a coroutine so that the non suspend retry actions built in
     * runSendPurchasesData can call it again with the same arguments.
     */
    internal fun sendPurchasesData(billingResult: BillingResult, purchases: ArrayList<Purchase>) {
        viewModelScope.launch {
            runSendPurchasesData(
                purchases = purchases,
                billResult = billingResult
            )
        }
    }

    private fun allPlansClick() {
        analyticsReportRepository.logSeeAllPlans()
    }

    /**
     * Reports the plan's month count and sum as strings to analytics; selection itself is handled
     * by selectSubscription.
     */
    private fun subscriptionClick(subscriptionItem: SubscriptionItem) {
        analyticsReportRepository.logNewSubscriptionPlanClick(
            subscriptionItem.monthNumPeriod.toString(),
            subscriptionItem.sum.toString()
        )
    }

    internal fun loadSubscriptionsData() {
        viewModelScope.launch {
            // runCatching turns any exception from the request or from requestPricesForSubs into
            // the onFailure branch below.
            runCatching {
                val response = getSubscriptionsForTrialOfferDataUseCase.invoke()
                when (response) {
                    is RequestResult.Success -> {
                        requestPricesForSubs(response.data)
                    }
                    is RequestResult.Error -> {
                        _liveEvent.send(
                            SubscriptionOfferEvent.Error(
                                ZalvaRoError(
                                    errorType = ErrorType.SERVER_ERROR,
                                    action = this@SubscriptionsTrialUnlimitedOfferViewModel::loadSubscriptionsData
                                )
                            )
                        )
                    }
                }
            }
                .onFailure { error ->
                    when (error) {
                        is UnknownHostException -> {
                            _liveEvent.send(
                                SubscriptionOfferEvent.Error(
                                    ZalvaRoError(
                                        errorType = ErrorType.NO_INTERNET_CONNECTION,
                                        action = this@SubscriptionsTrialUnlimitedOfferViewModel::loadSubscriptionsData
                                    )
                                )
                            )
                        }
                        else -> {
                            // Any failure other than a missing host is treated as critical, and
                            // its action asks for an app restart through handleEvent.
                            _liveEvent.send(
                                SubscriptionOfferEvent.Error(
                                    ZalvaRoError(
                                        errorType = ErrorType.CRITICAL_ERROR,
                                        action = {
                                            handleEvent(SubscriptionOfferEvent.RequestRestartApp)
                                        }
                                    )
                                )
                            )
                        }
                    }
                }
        }
    }

    private suspend fun requestPricesForSubs(subscriptionsForTrialOfferData: SubscriptionsForOfferData) {
        val googleSubsIdList = arrayListOf<String>()
        // Only allSubs are queried, and only by each plan's first Google id; plans with no id are
        // skipped, so main plans get a price only if that id also appears among allSubs.
        subscriptionsForTrialOfferData.allSubs.forEach { subscription ->
            if (subscription.googleSubsIds.isNotEmpty()) {
                googleSubsIdList.add(subscription.googleSubsIds.first().googleSubscriptionId)
            }
        }
        getGoogleSubscriptionsPricesByIdsUseCase.invoke(
            googleSubsIds = googleSubsIdList,
            onSuccess = { pricesData ->
                viewModelScope.launch {
                    setPricesForSubs(
                        subscriptionsForOfferData = subscriptionsForTrialOfferData,
                        pricesData = pricesData
                    )
                }
            },
            onFailure = {
                viewModelScope.launch {
                    // Every price lookup failure is reported through sendNoInternetError, whatever
                    // its cause.
                    sendNoInternetError()
                }
            }
        )
    }

    internal suspend fun setPricesInData(
        subscriptionsForOfferData: SubscriptionsForOfferData,
        pricesData: List<GooglePriceData>
    ) {
        // Plans without a Google id are dropped; the rest get the price whose subscriptionId
        // matches their first Google id, or null if none matches.
        val mainSubs = subscriptionsForOfferData.mainSubs.mapNotNull { subscription ->
            if (subscription.googleSubsIds.isNotEmpty()) {
                subscription.copy(
                    googlePriceData = pricesData.find {
                        it.subscriptionId == subscription.googleSubsIds.first().googleSubscriptionId
                    },
                    androidBuyTitle = subscription.androidBuyTitle.replace("{0}", pricesData.find {
                        it.subscriptionId == subscription.googleSubsIds.first().googleSubscriptionId
                    }?.formattedPrice ?: "")
                )
            } else {
                null
            }
        }
        val allSubs = subscriptionsForOfferData.allSubs.mapNotNull { subscription ->
            if (subscription.googleSubsIds.isNotEmpty()) {
                subscription.copy(
                    googlePriceData = pricesData.find {
                        it.subscriptionId == subscription.googleSubsIds.first().googleSubscriptionId
                    },
                    androidBuyTitle = subscription.androidBuyTitle.replace("{0}", pricesData.find {
                        it.subscriptionId == subscription.googleSubsIds.first().googleSubscriptionId
                    }?.formattedPrice ?: "")
                )
            } else {
                null
            }
        }
        loadDataSuccess(
            SubscriptionsForOfferData(
                mainSubs = mainSubs,
                allSubs = allSubs
            )
        )
    }

    private fun loadAllSubscriptionsData() {
        viewModelScope.launch {
            val result = getAllPlansUseCase.invoke()
            loadAllPlansSuccess(result)
        }
    }

    /**
     * A null plan list from the use case is sent as an empty list, so the screen always receives a
     * list.
     */
    private suspend fun loadAllPlansSuccess(allPlans: ArrayList<SubscriptionItem>?) {
        sendEvent(
            SubscriptionOfferEvent.LoadAllPlansSuccess(
                allPlans = allPlans ?: arrayListOf()
            )
        )
    }

    private fun selectSubscription(subscriptionItem: SubscriptionItem) {
        selectedSubscription = subscriptionItem
    }

    private suspend fun loadDataSuccess(subscriptionsForOfferData: SubscriptionsForOfferData) {
        // Both fields are cleared and refilled in place, so each load replaces the previous plans
        // rather than adding to them.
        mainSubs.run {
            clear()
            addAll(getFinalSubscriptions(subscriptionsForOfferData.mainSubs))
        }
        allSubs.run {
            clear()
            addAll(getFinalSubscriptions(subscriptionsForOfferData.allSubs))
        }
        // Stores the refreshed full plan list through setAllPlansUseCase before the screen is told
        // that loading succeeded.
        setAllPlansUseCase.invoke(allSubs)
        sendEvent(
            SubscriptionOfferEvent.LoadDataSuccess(
                data = subscriptionsForOfferData
            )
        )
    }

    private fun selectTrialUnlimited(subscriptionId: String?, isTrialAvailable: Boolean) {
        selectedSubscriptionId = subscriptionId
        this.isTrialAvailable = isTrialAvailable
    }

    private fun startPurchase(activity: Activity) {
        // A second tap while a purchase is pending is ignored until a purchase event clears the
        // flag.
        if (isPurchaseInFlight) return
        val subId = selectedSubscriptionId
        if (subId.isNullOrEmpty()) {
            viewModelScope.launch {
                _liveEvent.send(
                    SubscriptionOfferEvent.Error(
                        ZalvaRoError(
                            errorType = ErrorType.CRITICAL_ERROR,
                            action = { handleEvent(SubscriptionOfferEvent.RequestRestartApp) }
                        )
                    )
                )
            }
        } else {
            // Only the exact id "monthly_unlimited" is logged as a monthly trial; any other id is
            // logged as yearly.
            val period = if (subId == "monthly_unlimited") {
                "month_upgraded"
            } else {
                "year_upgraded"
            }
            analyticsReportRepository.logStartFreeTrial(period)
            // The flag is set before the billing flow starts, so a repeat tap during launch is
            // already blocked.
            isPurchaseInFlight = true
            startPurchaseUseCase.invoke(activity, listOf(subId))
        }
    }

    internal suspend fun sendEvent(subscriptionOfferEvent: SubscriptionOfferEvent) {
        _liveEvent.send(subscriptionOfferEvent)
    }

    /**
     * Returns the list unchanged, so the stored plans match the incoming data one to one.
     */
    private fun getFinalSubscriptions(subs: List<SubscriptionItem>): List<SubscriptionItem> = subs
}
