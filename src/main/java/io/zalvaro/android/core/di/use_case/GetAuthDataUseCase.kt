/*
 * Reads the saved authentication data from PaperDataStore through its suspend getAuthData call.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.utils.PaperDataStore
import javax.inject.Inject

class GetAuthDataUseCase @Inject constructor(
    private val dataStore: PaperDataStore
) {

    suspend operator fun invoke() = dataStore.getAuthData()

}
