/*
 * Hands out the local storage repository's stream of preference change events as a Flow, so
 * callers can react when preferences are updated.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.local_storage.LocalStorageRepository
import io.zalvaro.android.core.events.PreferencesChangeEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetPreferencesChangeStreamUseCase @Inject constructor(
    private val localStorageRepository: LocalStorageRepository
) {
    operator fun invoke(): Flow<PreferencesChangeEvent> = localStorageRepository.preferencesEventStream
}
