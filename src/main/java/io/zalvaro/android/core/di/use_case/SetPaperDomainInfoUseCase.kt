/*
 * Saves a PaperDomainInfo object via the local storage repository, suspending until
 * setPaperDomainInfo finishes; the value is passed on unchanged.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.dto.PaperDomainInfo
import io.zalvaro.android.core.di.repositories.local_storage.LocalStorageRepository
import javax.inject.Inject

class SetPaperDomainInfoUseCase @Inject constructor(private val localStorageRepository: LocalStorageRepository) {

    suspend operator fun invoke(paperDomainInfo: PaperDomainInfo) {
        localStorageRepository.setPaperDomainInfo(paperDomainInfo)
    }
}
