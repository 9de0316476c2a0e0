/*
 * Injectable wrapper that forwards a subscription id to changeServerLocal on the server location
 * repository and returns that suspending result unchanged.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.server_location.ServerLocationRepository
import javax.inject.Inject

class ChangeServerLocalUseCase @Inject constructor(
    private val serverLocationRepository: ServerLocationRepository
) {
    suspend operator fun invoke(userSubId: String) = serverLocationRepository.changeServerLocal(userSubId)
}
