/*
 * Removes a stored tunnel config by forwarding its id, such as "42_xray", to
 * LocalStorageRepository.deleteConfigById.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.local_storage.LocalStorageRepository
import javax.inject.Inject

class DeleteConfigByIdUseCase @Inject constructor(
    private val localStorageRepository: LocalStorageRepository
) {

    suspend operator fun invoke(id: String) =
        localStorageRepository.deleteConfigById(id)

}
