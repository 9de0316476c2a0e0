/*
 * Trial subscription load outcome: data on success, else failure with optional billing code.
 */
package io.zalvaro.android.core.data.ui

sealed class TrialSubscriptionsLoadResult {
    data class Success(val data: TrialSubscriptionsData) : TrialSubscriptionsLoadResult()
    data class Failure(val billingResponseCode: Int? = null) : TrialSubscriptionsLoadResult()
}
