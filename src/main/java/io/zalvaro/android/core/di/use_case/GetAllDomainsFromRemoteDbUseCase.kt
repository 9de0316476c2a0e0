/*
 * Requests every domain record by passing both callbacks to RemoteStorageRepository.getAllDomains.
 * onComplete takes a list of PaperDomainInfo and onFailure takes no arguments.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.dto.PaperDomainInfo
import io.zalvaro.android.core.di.repositories.remote_storage.RemoteStorageRepository
import javax.inject.Inject

class GetAllDomainsFromRemoteDbUseCase @Inject constructor(
    private val remoteStorageRepository: RemoteStorageRepository
) {

    suspend operator fun invoke(onComplete: (List<PaperDomainInfo>) -> Unit, onFailure: () -> Unit) =
        remoteStorageRepository.getAllDomains(onComplete, onFailure)

}
