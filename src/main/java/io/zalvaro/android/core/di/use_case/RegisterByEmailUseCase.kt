/*
 * Delegates email registration to the injected AuthRepository and returns its RequestResult
 * unchanged; the first type argument is star-projected, so callers get no typed value for it.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.di.repositories.auth.AuthRepository
import javax.inject.Inject

class RegisterByEmailUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {

    suspend operator fun invoke(email: String): RequestResult<*, String> {
        return authRepository.registerByEmail(email)
    }

}
