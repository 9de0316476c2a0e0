package io.zalvaro.android.app.analytics

import android.content.Context
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import io.zalvaro.android.app.di.scopes.AppScope
import io.zalvaro.android.core.data.ui.TrialStartAnalyticsData
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import timber.log.Timber

/**
 * Reports selected analytics events to AppsFlyer.
 *
 * The reporter keeps the purchase tokens already sent during the current process lifetime and allows exactly one
 * start event per token.
 */
@AppScope
class AppsFlyerAnalyticsReporter @Inject constructor(
    context: Context
) {

    /**
     * Only the application context is held, because this reporter lives for the whole app scope
     * and must not keep an activity alive.
     */
    private val applicationContext = context.applicationContext
    private val reportedTrialPurchaseTokens = ConcurrentHashMap.newKeySet<String>()

    /**
     * Sends `af_start_trial` only the first time the given purchase token is seen.
     * If an AppsFlyer SDK call fails, the token is released so a later observation can be retried.
     */
    fun logTrialStartedOnce(data: TrialStartAnalyticsData) {
        // Set.add returns false when the token is already present, so concurrent or repeated calls
        // for one token send at most one event unless an earlier send failed.
        if (!reportedTrialPurchaseTokens.add(data.purchaseToken)) return

        val eventValues = hashMapOf<String, Any>(
            PARAM_SUBSCRIPTION_ID to data.subscriptionId
        )
        // Price is sent only when known and positive; zero or null omits the parameter rather than
        // reporting a free trial price.
        data.price?.takeIf { it > 0.0 }?.let { eventValues[AFInAppEventParameterName.PRICE] = it.toFloat() }
        data.currency?.takeIf(String::isNotBlank)?.let { eventValues[AFInAppEventParameterName.CURRENCY] = it }

        // The set entry is taken before sending, so a failed send must remove it here or that
        // token could never be reported again.
        runCatching {
            AppsFlyerLib.getInstance().logEvent(
                applicationContext,
                AFInAppEventType.START_TRIAL,
                eventValues
            )
        }.onFailure { error ->
            reportedTrialPurchaseTokens.remove(data.purchaseToken)
            Timber.e(error, "Failed to log AppsFlyer trial start event")
        }
    }

    private companion object {
        const val PARAM_SUBSCRIPTION_ID = "af_subscription_id"
    }
}
