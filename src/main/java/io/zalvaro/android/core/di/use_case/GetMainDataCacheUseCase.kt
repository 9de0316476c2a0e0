/*
 * Reads the cached MainData from PaperDataStore, returning null when the store holds none, so
 * callers need a fallback.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.MainData
import io.zalvaro.android.core.utils.PaperDataStore
import javax.inject.Inject

class GetMainDataCacheUseCase @Inject constructor(
    private val dataStore: PaperDataStore
) {
    suspend operator fun invoke(): MainData? = dataStore.getMainDataCache()
}
