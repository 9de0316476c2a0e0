/*
 * Delegates to getOrLoadTrialSubscriptionsData, which in TrialSubscriptionsDataRepositoryImpl
 * returns held data as Success at once. Otherwise it suspends while Google Play prices are
 * queried.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.TrialSubscriptionsLoadResult
import io.zalvaro.android.core.di.repositories.welcome_trial_subscriptions.TrialSubscriptionsDataRepository
import javax.inject.Inject

class GetOrLoadTrialSubscriptionsDataUseCase @Inject constructor(
    private val repository: TrialSubscriptionsDataRepository
) {
    suspend operator fun invoke(): TrialSubscriptionsLoadResult =
        repository.getOrLoadTrialSubscriptionsData()
}
