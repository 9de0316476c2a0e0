/*
 * Passes the Google subscription list and an optional previous subscription id, null by default,
 * to getMainDataNew on the main repository.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.GoogleSubscriptionData
import io.zalvaro.android.core.di.repositories.main.MainRepository
import javax.inject.Inject

class GetMainDataNewUseCase @Inject constructor(
    private val mainRepository: MainRepository
) {
    suspend operator fun invoke(subs: List<GoogleSubscriptionData>, oldSubId: String? = null) = mainRepository.getMainDataNew(subs, oldSubId)
}
