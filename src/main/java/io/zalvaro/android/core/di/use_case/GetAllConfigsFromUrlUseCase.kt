/*
 * Forwards a URL or key to LocalStorageRepository.getAllConfigsFromUrl, the same call
 * VpnRepositoryImpl uses to build Shadowsocks configs.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.local_storage.LocalStorageRepository
import javax.inject.Inject

class GetAllConfigsFromUrlUseCase @Inject constructor(
    private val localStorageRepository: LocalStorageRepository
) {

    suspend operator fun invoke(url: String) = localStorageRepository.getAllConfigsFromUrl(url)

}
