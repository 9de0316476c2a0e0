/*
 * Reports whether local storage records the onboarding as already shown, by delegating to the
 * local storage repository.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.local_storage.LocalStorageRepository
import javax.inject.Inject

class IsOnboardingShownUseCase @Inject constructor(
    private val localStorageRepository: LocalStorageRepository
) {
    suspend operator fun invoke(): Boolean = localStorageRepository.isOnboardingShown()
}
