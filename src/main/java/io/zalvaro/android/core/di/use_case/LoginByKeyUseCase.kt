/*
 * Logs in with a single key string through the auth repository and returns Auth on success or a
 * String error in a RequestResult.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.Auth
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.di.repositories.auth.AuthRepository
import javax.inject.Inject

class LoginByKeyUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {
    suspend operator fun invoke(key: String): RequestResult<Auth, String> =
        authRepository.loginByKey(key = key)
}
