/*
 * Passes an Activity and a list of subscription ids to the purchases repository's startPurchase,
 * returning nothing and not suspending.
 */
package io.zalvaro.android.core.di.use_case

import android.app.Activity
import io.zalvaro.android.core.di.repositories.purchases.PurchasesRepository
import javax.inject.Inject

class StartPurchaseUseCase @Inject constructor(private val purchasesRepository: PurchasesRepository) {

    operator fun invoke(activity: Activity, subsIds: List<String>) {
        purchasesRepository.startPurchase(activity, subsIds)
    }
}
