/*
 * Asks the auth repository to refresh the token and returns its RequestResult, typed with Auth and
 * String, without changing it.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.Auth
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.di.repositories.auth.AuthRepository
import javax.inject.Inject

class RefreshTokenUseCase @Inject constructor(private val authRepository: AuthRepository) {

    suspend operator fun invoke(): RequestResult<Auth, String>{
        return authRepository.refreshToken()
    }
}
