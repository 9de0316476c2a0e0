/*
 * Non-suspending read of the trial subscription data the repository currently holds. It never
 * starts a query and gives null before any successful load or set.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.TrialSubscriptionsData
import io.zalvaro.android.core.di.repositories.welcome_trial_subscriptions.TrialSubscriptionsDataRepository
import javax.inject.Inject

class GetTrialSubscriptionsDataUseCase @Inject constructor(
    private val repository: TrialSubscriptionsDataRepository
) {
    operator fun invoke(): TrialSubscriptionsData? = repository.getTrialSubscriptionsData()
}
