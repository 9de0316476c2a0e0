/*
 * Looks up a stored TunnelConfig by its id through the local storage repository.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.local_storage.LocalStorageRepository
import javax.inject.Inject
import org.outline.TunnelConfig

class GetConfigByIdUseCase @Inject constructor(
    private val localStorageRepository: LocalStorageRepository
) {
    /**
     * A null from the repository reaches the caller unchanged.
     */
    suspend operator fun invoke(id: String): TunnelConfig? = localStorageRepository.getConfigById(id)
}
