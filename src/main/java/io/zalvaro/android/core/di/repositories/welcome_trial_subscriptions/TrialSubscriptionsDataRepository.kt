/*
 * Declares a store for trial subscription data: a plain setter and getter for the held value, plus
 * suspending calls that load it or reuse it.
 */
package io.zalvaro.android.core.di.repositories.welcome_trial_subscriptions

import io.zalvaro.android.core.data.ui.TrialSubscriptionsData
import io.zalvaro.android.core.data.ui.TrialSubscriptionsLoadResult

interface TrialSubscriptionsDataRepository {
    fun setTrialSubscriptionsData(data: TrialSubscriptionsData)

    fun getTrialSubscriptionsData(): TrialSubscriptionsData?

    suspend fun loadTrialSubscriptionsData(): TrialSubscriptionsLoadResult

    suspend fun getOrLoadTrialSubscriptionsData(): TrialSubscriptionsLoadResult
}
