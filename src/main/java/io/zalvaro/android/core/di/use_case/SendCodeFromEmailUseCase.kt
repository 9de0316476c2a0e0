/*
 * Submits an email together with the code received for it to the injected AuthRepository and
 * returns its RequestResult, whose first type argument is Auth, unchanged.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.Auth
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.di.repositories.auth.AuthRepository
import javax.inject.Inject

class SendCodeFromEmailUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {

    suspend operator fun invoke(email: String, code: String): RequestResult<Auth, String> {
        return authRepository.sendCodeFromEmail(email, code)
    }

}
