/*
 * Deletes the user's profile by calling ProfileRepository.delete and returning its result.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.profile.ProfileRepository
import javax.inject.Inject

class DeleteProfileUseCase @Inject constructor(
    private val profileRepository: ProfileRepository
) {

    suspend operator fun invoke() = profileRepository.delete()

}
