/*
 * Delegates a password-reset request for an email to the injected AuthRepository and returns its
 * RequestResult, with both type arguments String, unchanged.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.di.repositories.auth.AuthRepository
import javax.inject.Inject

class ResetPasswordUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {

    suspend operator fun invoke(email: String): RequestResult<String, String> {
        return authRepository.resetPassword(email)
    }

}
