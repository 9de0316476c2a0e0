/*
 * Asks MainRepository.getAvailableTraffic for the traffic left on the subscription with the given
 * id.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.main.MainRepository
import javax.inject.Inject

class GetAvailableTrafficBySubsIdUseCase @Inject constructor(
    private val mainRepository: MainRepository
) {

    suspend operator fun invoke(subscriptionId: String) =
        mainRepository.getAvailableTraffic(subscriptionId)

}
