/*
 * Stores a tunnel config by forwarding it to LocalStorageRepository.addConfig and returning
 * whatever that call returns.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.local_storage.LocalStorageRepository
import javax.inject.Inject
import org.outline.TunnelConfig

class AddConfigUseCase @Inject constructor(
    private val localStorageRepository: LocalStorageRepository
) {

    suspend operator fun invoke(config: TunnelConfig) =
        localStorageRepository.addConfig(config)

}
