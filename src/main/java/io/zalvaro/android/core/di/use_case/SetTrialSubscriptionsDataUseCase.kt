/*
 * Hands trial subscription data to the injected TrialSubscriptionsDataRepository and returns
 * nothing; invoke is not suspending, so callers need no coroutine to use it.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.TrialSubscriptionsData
import io.zalvaro.android.core.di.repositories.welcome_trial_subscriptions.TrialSubscriptionsDataRepository
import javax.inject.Inject

class SetTrialSubscriptionsDataUseCase @Inject constructor(
    private val repository: TrialSubscriptionsDataRepository
) {

    operator fun invoke(data: TrialSubscriptionsData) {
        repository.setTrialSubscriptionsData(data)
    }

}
