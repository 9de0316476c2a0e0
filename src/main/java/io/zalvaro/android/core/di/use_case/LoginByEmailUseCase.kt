/*
 * Sends an email and a password to the auth repository's loginByEmail and returns its Auth result
 * or String error.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.Auth
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.di.repositories.auth.AuthRepository
import javax.inject.Inject

class LoginByEmailUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {
    /**
     * Named arguments keep email and password from being swapped, since both are Strings.
     */
    suspend operator fun invoke(
        email: String,
        password: String
    ): RequestResult<Auth, String> = authRepository.loginByEmail(
        email = email,
        password = password
    )
}
