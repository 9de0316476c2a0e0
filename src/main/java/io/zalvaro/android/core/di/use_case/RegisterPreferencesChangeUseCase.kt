/*
 * Has the local storage repository register for preference changes;
 * UnregisterPreferencesChangeUseCase calls the matching unregister method.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.local_storage.LocalStorageRepository
import javax.inject.Inject

class RegisterPreferencesChangeUseCase @Inject constructor(private val localStorageRepository: LocalStorageRepository) {

    operator fun invoke() {
        localStorageRepository.registerPreferenceChange()
    }
}
