/*
 * Stores the full list of subscription plans through PaperDataStore, suspending until the data
 * store's setAllPlans returns.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.utils.PaperDataStore
import javax.inject.Inject

class SetAllPlansUseCase @Inject constructor(private val dataStore: PaperDataStore) {

    suspend operator fun invoke(allPlans: ArrayList<SubscriptionItem>) {
        dataStore.setAllPlans(allPlans)
    }
}
