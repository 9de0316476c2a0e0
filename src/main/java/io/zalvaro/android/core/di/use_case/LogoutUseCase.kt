/*
 * Logs the user out by calling the local storage repository's logout; the return type is inferred
 * from that call.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.local_storage.LocalStorageRepository
import javax.inject.Inject

class LogoutUseCase @Inject constructor(
    private val localStorageRepository: LocalStorageRepository
) {
    suspend operator fun invoke() = localStorageRepository.logout()
}
