/*
 * Marks onboarding as shown through the local storage repository; it takes no input and returns
 * nothing.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.local_storage.LocalStorageRepository
import javax.inject.Inject

class SetOnboardingShownUseCase @Inject constructor(private val localStorageRepository: LocalStorageRepository) {

    operator fun invoke() {
        localStorageRepository.setOnboardingShown()
    }
}
