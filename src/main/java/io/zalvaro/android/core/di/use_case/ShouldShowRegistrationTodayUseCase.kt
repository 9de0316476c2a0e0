/*
 * Asks the injected LocalStorageRepository whether registration should be shown today and returns
 * its Boolean as is; no decision is made here.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.local_storage.LocalStorageRepository
import javax.inject.Inject

class ShouldShowRegistrationTodayUseCase @Inject constructor(
    private val localStorageRepository: LocalStorageRepository
) {
    suspend operator fun invoke(): Boolean {
        return localStorageRepository.shouldShowRegistrationToday()
    }
}
