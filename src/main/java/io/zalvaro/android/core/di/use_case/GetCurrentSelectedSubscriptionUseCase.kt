/*
 * Returns the subscription marked as currently selected in local storage, or null, by delegating
 * to the local storage repository.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.di.repositories.local_storage.LocalStorageRepository
import javax.inject.Inject

class GetCurrentSelectedSubscriptionUseCase @Inject constructor(
    private val localStorageRepository: LocalStorageRepository
) {
    suspend operator fun invoke() : SubscriptionItem? = localStorageRepository.getCurrentSelectedSubscription()
}
