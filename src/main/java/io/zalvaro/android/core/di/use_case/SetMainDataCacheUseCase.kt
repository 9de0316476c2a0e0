/*
 * Writes a MainData object into the PaperDataStore cache, suspending until setMainDataCache
 * completes.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.MainData
import io.zalvaro.android.core.utils.PaperDataStore
import javax.inject.Inject

class SetMainDataCacheUseCase @Inject constructor(private val dataStore: PaperDataStore) {

    suspend operator fun invoke(mainData: MainData) {
        dataStore.setMainDataCache(mainData)
    }
}
