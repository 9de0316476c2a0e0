/*
 * Reads all stored plans from PaperDataStore through its suspend getAllPlans call.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.utils.PaperDataStore
import javax.inject.Inject

class GetAllPlansUseCase @Inject constructor(
    private val dataStore: PaperDataStore
) {
    suspend operator fun invoke() = dataStore.getAllPlans()

}
