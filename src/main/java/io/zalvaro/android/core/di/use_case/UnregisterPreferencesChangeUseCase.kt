/*
 * Has the local storage repository stop its preference change registration, the counterpart of
 * RegisterPreferencesChangeUseCase.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.local_storage.LocalStorageRepository
import javax.inject.Inject

class UnregisterPreferencesChangeUseCase @Inject constructor(private val localStorageRepository: LocalStorageRepository) {

    operator fun invoke() {
        localStorageRepository.unregisterPreferenceChange()
    }
}
