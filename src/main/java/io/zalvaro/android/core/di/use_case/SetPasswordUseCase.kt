/*
 * Passes a new password to the injected AuthRepository's setPassword and returns its RequestResult
 * unchanged; the password is not checked or altered here.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.di.repositories.auth.AuthRepository
import javax.inject.Inject

class SetPasswordUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {

    suspend operator fun invoke(password: String): RequestResult<String, String> {
        return authRepository.setPassword(password)
    }

}
