/*
 * Forwards a subscription id to the server location repository and returns its available locations
 * result from a suspending call, unchanged.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.server_location.ServerLocationRepository
import javax.inject.Inject

class GetAvailableServerLocationsUseCase @Inject constructor(
    private val serverLocationRepository: ServerLocationRepository
) {
    suspend operator fun invoke(userSubId: String) = serverLocationRepository.getAvailableServerLocations(userSubId)
}
