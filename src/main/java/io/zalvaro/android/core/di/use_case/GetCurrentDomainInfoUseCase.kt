/*
 * Reads the current PaperDomainInfo from PaperDataStore; unlike the user and main-data cache
 * reads, the result type is non-null.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.dto.PaperDomainInfo
import io.zalvaro.android.core.utils.PaperDataStore
import javax.inject.Inject

class GetCurrentDomainInfoUseCase @Inject constructor(
    private val dataStore: PaperDataStore
) {
    suspend operator fun invoke(): PaperDomainInfo = dataStore.getPaperDomainInfo()
}
