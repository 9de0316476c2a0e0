/*
 * Injectable wrapper that passes a subscription id and a location code straight to
 * changeServerLocation on the server location repository and returns its result unchanged.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.server_location.ServerLocationRepository
import javax.inject.Inject

class ChangeServerLocationUseCase @Inject constructor(
    private val serverLocationRepository: ServerLocationRepository
) {
    suspend operator fun invoke(userSubId: String, locationCode: String) = serverLocationRepository.changeServerLocation(userSubId, locationCode)
}
