/*
 * Wraps Google Play Billing for subscriptions and forwards purchase data to the app server. Every
 * product lookup goes through connectBilling, which builds the client on first use, starts a
 * connection and, after a failed setup or a disconnect, retries through
 * tryRestartBillingConnection before the caller's callbacks run. startPurchase chains a lookup
 * into launchBillingFlow. The purchase outcome comes back later through the
 * PurchasesUpdatedListener set in initBillingClient, which publishes events on eventStream.
 * billingClient, the retry counter and the stream are the state these paths share.
 */
package io.zalvaro.android.core.di.repositories.purchases

import android.app.Activity
import android.content.Context

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams

import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.GooglePriceData
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.di.use_case.GetLocaleUseCase
import io.zalvaro.android.core.events.PurchasesRepositoryEvent
import io.zalvaro.android.core.network.Api

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import org.json.JSONObject

private const val RESTART_CONNECTION_DELAY = 1000L
private const val MAX_CONNECTION_ATTEMPT_COUNT = 3
private const val EVENT_STREAM_BUFFER = 100

/**
 * Repository for managing purchases via BillingClient (Google)
 */
class PurchasesRepositoryImpl @Inject constructor(
    private val api: Api,
    private val context: Context,
    private val getLocaleUseCase: GetLocaleUseCase
) : PurchasesRepository {
    /**
     * Runs retries and event emission on the IO dispatcher; the SupervisorJob keeps one failing
     * child from cancelling the others.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Null until initBillingClient runs; every use outside connectBilling goes through ?.let, so
     * those calls are skipped while it is null.
     */
    private var billingClient: BillingClient? = null
    /**
     * There is no replay, so events emitted while nobody collects are dropped; while collectors
     * exist, up to 100 events buffer before emit suspends.
     */
    private val eventStream = MutableSharedFlow<PurchasesRepositoryEvent>(extraBufferCapacity = 100)
    /**
     * Counts the retries made by tryRestartBillingConnection; it is shared by every lookup and is
     * set back to 0 only when the retries run out.
     */
    private var connectionBillingAttemptCount: Int = 0

    /**
     * Init and configure BillingClient
     */
    override fun initBillingClient() {
        // Called by BillingClient with each purchase update and turns it into one of three stream
        // events.
        val listener = PurchasesUpdatedListener { billingResult, purchases ->
            when {
                // An OK code with a null purchase list falls through to the error branch, as does
                // every code other than OK and USER_CANCELED.
                billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                    for (purchase in purchases) {
                        // Only items that are purchased and not yet acknowledged are acknowledged
                        // and reported; pending or already acknowledged purchases produce no
                        // event.
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            if (!purchase.isAcknowledged) {
                                val acknowledgePurchaseParams = AcknowledgePurchaseParams
                                    .newBuilder()
                                    .setPurchaseToken(purchase.purchaseToken)

                                // The success event is sent from the acknowledgement callback and
                                // carries the whole purchases list, so a list with two new
                                // purchases yields two events with the same content.
                                billingClient?.let { client ->
                                    client.acknowledgePurchase(
                                        acknowledgePurchaseParams.build()
                                    ) {
                                        sendEventSuccessUpdated(billingResult, purchases)
                                    }
                                }
                            }
                        }
                    }
                }

                billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
                    sendEventCanceled()
                }

                else -> {
                    // Billing's debugMessage is passed on as the event message, together with the
                    // response code.
                    sendEventError(billingResult.responseCode, billingResult.debugMessage)
                }
            }
        }
        // Each call builds a new client bound to the listener above and replaces any earlier
        // reference; connectBilling calls this only while billingClient is null.
        billingClient = BillingClient
            .newBuilder(context)
            .setListener(listener)
            .enablePendingPurchases()
            .build()
    }

    /**
     * Event stream of the current class to notify subscribers of the events occurred
     */
    override fun getEventStream(): Flow<PurchasesRepositoryEvent> {
        // Returns the mutable flow typed as a read-only Flow, so collectors cannot emit into it
        // through this reference.
        return eventStream
    }

    /**
     * Get subscriptions info from Google Plugin
     */
    override suspend fun getSubsInfo(
        subsIds: List<String>,
        onSuccess: (List<ProductDetails>) -> Unit,
        onFailure: () -> Unit
    ) {
        // Each lookup starts a new connection. The query runs only after setup reports OK, and
        // onFailure fires only after the retries are used up.
        connectBilling(
            onSuccess = {
                // Handles the product details query result
                fun handleSubsInfoResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>?) {
                    // Any non-OK query result goes to onFailure; an OK result passes the list on,
                    // which may be empty, and callers check for that themselves.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        onSuccess(productDetailsList!!)
                    } else {
                        onFailure()
                    }
                }

                val products = mutableListOf<QueryProductDetailsParams.Product>()
                for (subsId in subsIds) {
                    // Each id becomes one product of type SUBS, kept in the order given.
                    val product = QueryProductDetailsParams.Product
                        .newBuilder()
                        .setProductId(subsId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                    products.add(product)
                }
                val queryProductDetailsParams = QueryProductDetailsParams
                    .newBuilder()
                    .setProductList(products)

                billingClient?.let { client ->
                    client.queryProductDetailsAsync(queryProductDetailsParams.build()) {
                            billingResult, productDetailsList -> handleSubsInfoResponse(billingResult, productDetailsList)
                    }
                }
            },
            onFailure = {
                onFailure()
            }
        )
    }

    /**
     * Start subscription purchase process
     */
    override fun startPurchase(activity: Activity, subsIds: List<String>) {
        // Runs the lookup in coroutineScope so the caller returns at once; both outcomes come back
        // only as events on eventStream.
        coroutineScope.launch {
            getSubsInfo(subsIds,
                onSuccess = { productDetailsList ->
                    if (productDetailsList.isEmpty()) {
                        // An empty lookup result is reported the same way as a failed lookup: an
                        // error event with no response code.
                        sendEventError(
                            message = context.resources.getString(R.string.purchase_load_subs_error)
                        )
                    } else {
                        // Only the first returned product is bought, so passing several ids still
                        // opens a single purchase screen.
                        launchBillingFlow(activity, productDetailsList.first())
                    }
                },
                onFailure = {
                    sendEventError(
                        message = context.resources.getString(R.string.purchase_load_subs_error)
                    )
                }
            )
        }
    }

    /**
     * Send purchase verification data to server
     */
    override suspend fun sendPurchaseData(purchase: Purchase, oldSubscriptionId: String?)
    : RequestResult<out Any, String> {
        // The server receives the purchase's raw JSON and its signature, plus oldSubsId when a
        // previous subscription is given.
        val body = JSONObject()
        body.put("originalData", purchase.originalJson)
        body.put("signature", purchase.signature)
        if (oldSubscriptionId != null) {
            body.put("oldSubsId", oldSubscriptionId)
        }
        // The current locale value is passed to the API call as its language argument.
        val language = getLocaleUseCase.invoke().value

        val responseWrapper = api.sendPurchaseData(language, body)
        // A set error field takes priority. A response with no error and no data is still an
        // Error, with an empty message. Only non-null data becomes Success.
        return if (responseWrapper.error != null) {
            return RequestResult.Error(
                responseWrapper.error.toString()
            )
        } else if (responseWrapper.data == null) {
            RequestResult.Error("")
        } else {
            RequestResult.Success(
                responseWrapper.data
            )
        }
    }

    override suspend fun changeSubscription(
        oldSubscriptionId: String,
        newTariffId: String
    ): RequestResult<out Any, String> {
        // Uses the same error, empty and success mapping as sendPurchaseData, but this call sends
        // no locale.
        val responseWrapper = api.changeSub(oldSubscriptionId, newTariffId)

        return if (responseWrapper.error != null) {
            RequestResult.Error(
                responseWrapper.error.toString()
            )
        } else if (responseWrapper.data == null) {
            RequestResult.Error("")
        } else {
            RequestResult.Success(
                responseWrapper.data
            )
        }
    }

    /**
     * Get prices of Google Subscriptions by Subscriptions ids
     */
    override suspend fun getGoogleSubscriptionsPricesByIds(
        googleSubscriptionsIds: List<String>,
        onSuccess: (List<GooglePriceData>) -> Unit,
        onFailure: (String) -> Unit
    ) {
        // Reuses getSubsInfo, so its connection retries apply here too. Both an empty product list
        // and a failed lookup end in onFailure with the same load error string.
        getSubsInfo(
            googleSubscriptionsIds,
            onSuccess = { productDetailsList: List<ProductDetails> ->
                if (productDetailsList.isEmpty()) {
                    onFailure(context.resources.getString(R.string.purchase_load_subs_error))
                } else {
                    val googlePriceDataList = mutableListOf<GooglePriceData>()
                    for (cur in productDetailsList) {
                        val productId = cur.productId
                        val subscriptionOfferDetails = cur.subscriptionOfferDetails
                        // These defaults stay when a product has no offer or no pricing phase;
                        // such a product is still listed, with value 0.0 and empty currency and
                        // price text.
                        var priceAmountMicros = 0.0
                        var priceCurrencyCode = ""
                        var formattedPrice = ""

                        if (subscriptionOfferDetails?.isNotEmpty() == true) {
                            // Only the first pricing phase of the first offer is read, whereas
                            // getTrialGoogleSubscriptionsPricesByIds takes the last phase.
                            val pricingPhaseList = subscriptionOfferDetails.first().pricingPhases.pricingPhaseList
                            if (pricingPhaseList.isNotEmpty()) {
                                val pricingPhase = pricingPhaseList.first()
                                // Converts micros to currency units: 4990000 micros becomes 4.99.
                                priceAmountMicros = pricingPhase.priceAmountMicros / 1000000.0
                                priceCurrencyCode = pricingPhase.priceCurrencyCode
                                formattedPrice = pricingPhase.formattedPrice
                            }
                        }

                        googlePriceDataList.add(
                            GooglePriceData(
                                subscriptionId = productId,
                                value = priceAmountMicros,
                                currency = priceCurrencyCode,
                                formattedPrice = formattedPrice
                            )
                        )
                    }
                    // The output keeps the order of productDetailsList and has one entry per
                    // product.
                    onSuccess(googlePriceDataList)
                }
            },
            onFailure = {
                onFailure(context.resources.getString(R.string.purchase_load_subs_error))
            }
        )
    }

    override suspend fun getTrialGoogleSubscriptionsPricesByIds(
        googleSubsIds: List<String>,
        onSuccess: (List<GooglePriceData>) -> Unit,
        onFailure: (String, BillingResult?) -> Unit
    ) {
        // Unlike the method above, an empty product list reaches onSuccess as an empty list, and
        // the BillingResult passed to onFailure is always null here.
        getSubsInfo(
            googleSubsIds,
            onSuccess = { productDetailsList ->
                // The regular price is the last phase of the first offer; a free phase in any
                // offer means a trial is offered.
                onSuccess(productDetailsList.mapNotNull { details ->
                    val offers = details.subscriptionOfferDetails.orEmpty()
                    // Products with no offer or no phase are dropped by mapNotNull. For example,
                    // an offer with phases of 0 and then 4990000 micros gives value 4.99 with
                    // isTrialAvailable true.
                    val phase = offers.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()
                        ?: return@mapNotNull null
                    GooglePriceData(
                        subscriptionId = details.productId,
                        value = phase.priceAmountMicros / 1000000.0,
                        currency = phase.priceCurrencyCode,
                        formattedPrice = phase.formattedPrice,
                        isTrialAvailable = offers.any { offer ->
                            offer.pricingPhases.pricingPhaseList.any { it.priceAmountMicros == 0L }
                        }
                    )
                })
            },
            onFailure = {
                onFailure(context.resources.getString(R.string.purchase_load_subs_error), null)
            }
        )
    }

    /**
     * True when the Google Play services package is installed.
     */
    override fun isGooglePlayServicesAvailable(): Boolean =
        runCatching { context.packageManager.getPackageInfo("com.google.android.gms", 0) }.isSuccess

    /**
     * Open purchase window via BillingFlowParams
     */
    private fun launchBillingFlow(activity: Activity, productDetails: ProductDetails) {
        val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
        // The first offer's token is used; a product without offers is sent with no offer token
        // set.
        val offerToken = subscriptionOfferDetails?.firstOrNull()?.offerToken

        val productDetailsParamsList = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails).apply {
                offerToken?.let {
                    setOfferToken(it)
                }
            }.build()

        // The flow always carries exactly one product.
        val params = BillingFlowParams
            .newBuilder()
            .setProductDetailsParamsList(
                listOf(productDetailsParamsList)
            )

        // The outcome is not returned here; it reaches the PurchasesUpdatedListener set in
        // initBillingClient.
        billingClient?.let { client ->
            client.launchBillingFlow(activity, params.build())
        }
    }

    /**
     * Connect to Google BillingClient service
     */
    private fun connectBilling(
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        // Builds the client on first use, so lookups work even if initBillingClient was never
        // called.
        if (billingClient == null) {
            initBillingClient()
        }
        // startConnection is called on every lookup, whether or not an earlier connection is still
        // up.
        billingClient?.let { client ->
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // Only an OK result runs onSuccess; any other setup code enters the retry
                    // path.
                    if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                        onSuccess()
                    } else {
                        tryRestartBillingConnection(onSuccess, onFailure)
                    }
                }
                override fun onBillingServiceDisconnected() {
                    // A disconnect at any time, including after a successful setup, enters the
                    // retry path with the same callbacks, so onSuccess can run again if a later
                    // reconnect succeeds.
                    tryRestartBillingConnection(onSuccess, onFailure)
                }
            })
        }
    }

    /**
     * Dumb restart after failure
     */
    private fun tryRestartBillingConnection(onSuccess: () -> Unit, onFailure: () -> Unit) {
        // Allows three retries, one second apart, so a lookup gets up to four connection attempts.
        // With the counter at 0, 1 and 2 a retry is scheduled; at 3 the counter resets and
        // onFailure runs. Because the counter is shared and not cleared on success, retries used
        // by earlier lookups reduce those left for later ones.
        if (connectionBillingAttemptCount < 3) {
            connectionBillingAttemptCount += 1

            // The retry re-enters connectBilling from coroutineScope on the IO dispatcher once the
            // delay has passed.
            coroutineScope.launch {
                delay(1000)
                connectBilling(
                    onSuccess, onFailure
                )
            }
        } else {
            resetConnectionAttemptCount()
            onFailure()
        }
    }

    /**
     * Subscription purchase success event sending
     */
    private fun sendEventSuccessUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>
    ) {
        // Each emission runs in its own coroutine so the Billing callback does not suspend; events
        // launched close together on the IO dispatcher have no guaranteed order.
        this.coroutineScope.launch {
            this@PurchasesRepositoryImpl.eventStream.emit(
                PurchasesRepositoryEvent.PurchaseUpdated(
                    billingResult, purchases
                )
            )
        }
    }

    /**
     * Subscription purchase error event sending
     */
    private fun sendEventError(responseCode: Int? = null, message: String) {
        // responseCode is null for errors this class raises itself, such as an empty product
        // lookup.
        this.coroutineScope.launch {
            this@PurchasesRepositoryImpl.eventStream.emit(
                PurchasesRepositoryEvent.PurchaseError(
                    responseCode, message
                )
            )
        }
    }

    /**
     * Subscription purchase cancellation event sending
     */
    private fun sendEventCanceled() {
        this.coroutineScope.launch {
            this@PurchasesRepositoryImpl.eventStream.emit(
                PurchasesRepositoryEvent.PurchaseUserCanceled
            )
        }
    }

    /**
     * Reset connection attempt count
     */
    private fun resetConnectionAttemptCount() {
        connectionBillingAttemptCount = 0
    }

}
