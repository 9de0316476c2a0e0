/*
 * Suspends while the session repository decides whether the token needs refreshing, then passes
 * its Boolean straight back.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.session.SessionRepository
import javax.inject.Inject

class NeedRefreshTokenUseCase @Inject constructor(private val sessionRepository: SessionRepository) {

    suspend operator fun invoke(): Boolean {
        return sessionRepository.needRefreshToken()
    }
}
