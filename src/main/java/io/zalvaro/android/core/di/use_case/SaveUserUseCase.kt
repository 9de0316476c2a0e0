/*
 * Passes a User to the local storage repository's saveUser; the call does not suspend, so it runs
 * on the caller's thread.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.User
import io.zalvaro.android.core.di.repositories.local_storage.LocalStorageRepository
import javax.inject.Inject

class SaveUserUseCase @Inject constructor(private val localStorageRepository: LocalStorageRepository) {

    operator fun invoke(user: User) {
        localStorageRepository.saveUser(user)
    }
}
