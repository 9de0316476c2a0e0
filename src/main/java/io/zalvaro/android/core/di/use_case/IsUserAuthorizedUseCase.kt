/*
 * Returns the local storage repository's answer to whether a user is authorized, with no network
 * call made here.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.local_storage.LocalStorageRepository
import javax.inject.Inject

class IsUserAuthorizedUseCase @Inject constructor(
    private val localStorageRepository: LocalStorageRepository
) {
    suspend operator fun invoke(): Boolean = localStorageRepository.isUserAuthorized()
}
