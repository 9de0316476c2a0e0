/*
 * Loads MainData through the main repository and returns the data or a String error in
 * RequestResult; GetMainDataCacheUseCase reads the cached copy instead.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.MainData
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.di.repositories.main.MainRepository
import javax.inject.Inject

class GetMainDataUseCase @Inject constructor(
    private val mainRepository: MainRepository
) {
    suspend operator fun invoke(): RequestResult<MainData, String> = mainRepository.getMainData()
}
