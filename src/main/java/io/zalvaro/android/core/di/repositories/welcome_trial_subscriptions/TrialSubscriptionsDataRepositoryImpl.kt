/*
 * Fetches Google Play prices for two fixed subscription ids, builds trial subscription data from
 * them, and keeps the latest success in a field. loadTrialSubscriptionsData turns the
 * callback-based price query into a suspending call through a CompletableDeferred. It stores the
 * result only when that result is a Success. After a successful load, or a call to
 * setTrialSubscriptionsData, getOrLoadTrialSubscriptionsData returns the held value without
 * querying again.
 */
package io.zalvaro.android.core.di.repositories.welcome_trial_subscriptions

import io.zalvaro.android.core.data.ui.GooglePriceData
import io.zalvaro.android.core.data.ui.TrialSubscriptionsData
import io.zalvaro.android.core.data.ui.TrialSubscriptionsLoadResult
import io.zalvaro.android.core.di.repositories.purchases.PurchasesRepository
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

class TrialSubscriptionsDataRepositoryImpl @Inject constructor(
    private val purchasesRepository: PurchasesRepository
) : TrialSubscriptionsDataRepository {

    /**
     * Null until the first successful load or explicit set; a Failure never clears it.
     */
    private var trialSubscriptionsData: TrialSubscriptionsData? = null

    override fun setTrialSubscriptionsData(data: TrialSubscriptionsData) {
        this.trialSubscriptionsData = data
    }

    override fun getTrialSubscriptionsData(): TrialSubscriptionsData? = trialSubscriptionsData

    override suspend fun loadTrialSubscriptionsData(): TrialSubscriptionsLoadResult {
        val deferredResult = CompletableDeferred<TrialSubscriptionsLoadResult>()

        purchasesRepository.getTrialGoogleSubscriptionsPricesByIds(
            googleSubsIds = createSubscriptionIds(),
            onSuccess = { googlePricesList ->
                if (!deferredResult.isActive) {
                    // A deferred completes only once, so a success that arrives after a result is
                    // already in is ignored.
                    return@getTrialGoogleSubscriptionsPricesByIds
                }
                val result = createTrialSubscriptionsData(pricesData = googlePricesList)
                deferredResult.complete(
                    if (result != null) {
                        TrialSubscriptionsLoadResult.Success(result)
                    } else {
                        // Failure with no response code: the prices arrived, but neither expected
                        // id was among them.
                        TrialSubscriptionsLoadResult.Failure()
                    }
                )
            },
            onFailure = { errorMessage, billingResult ->
                Timber.e(
                    "TrialSubscriptionsDataRepository: failed to load Google Play prices: %s; responseCode=%s; debugMessage=%s",
                    errorMessage,
                    billingResult?.responseCode,
                    billingResult?.debugMessage
                )
                if (deferredResult.isActive) {
                    // Passes on the billing response code, or null when no billing result was
                    // given.
                    deferredResult.complete(TrialSubscriptionsLoadResult.Failure(billingResult?.responseCode))
                }
            }
        )

        return deferredResult.await().also {
            if (it is TrialSubscriptionsLoadResult.Success) {
                setTrialSubscriptionsData(it.data)
            }
        }
    }

    override suspend fun getOrLoadTrialSubscriptionsData(): TrialSubscriptionsLoadResult {
        getTrialSubscriptionsData()?.let {
            return TrialSubscriptionsLoadResult.Success(it)
        }
        return loadTrialSubscriptionsData()
    }

    /**
     * These strings must match the ones createTrialSubscriptionsData searches for, so change both
     * places together.
     */
    private fun createSubscriptionIds(): List<String> = listOf(
        "annual_unlimited",
        "monthly_unlimited"
    )

    private fun createTrialSubscriptionsData(
        pricesData: List<GooglePriceData>
    ): TrialSubscriptionsData? {
        val annualAutoRenewData = pricesData.firstOrNull { it.subscriptionId == "annual_unlimited" }
        val monthlyAutoRenewData = pricesData.firstOrNull { it.subscriptionId == "monthly_unlimited" }

        // Either plan alone is enough; null comes back only when neither id is present.
        if (annualAutoRenewData == null && monthlyAutoRenewData == null) {
            return null
        }

        // The trial counts as used when any plan that was found reports no trial, and a missing
        // plan does not count. For example, an annual plan with isTrialAvailable false and no
        // monthly plan gives true.
        val isAnyTrialNotAvailable = (annualAutoRenewData?.isTrialAvailable?.not() == true) ||
            (monthlyAutoRenewData?.isTrialAvailable?.not() == true)

        return TrialSubscriptionsData(
            annualUnlimited = annualAutoRenewData,
            monthlyUnlimited = monthlyAutoRenewData,
            isTrialUsed = isAnyTrialNotAvailable
        )
    }
}
