/*
 * Decides from the stored expiry time whether the auth token should be refreshed, comparing whole
 * UTC day numbers.
 */
package io.zalvaro.android.core.di.repositories.session

import io.zalvaro.android.core.di.use_case.GetAuthDataUseCase
import io.zalvaro.android.core.network.Api

import java.util.Date

import javax.inject.Inject
import javax.inject.Named

class SessionRepositoryImpl @Inject constructor(
    @Named("AUTH") private val api: Api,
    private val getAuthDataUseCase: GetAuthDataUseCase
) : SessionRepository {

    override suspend fun needRefreshToken(): Boolean {
        // Missing auth data, and below it a missing expiry, both mean a refresh is needed.
        val authData = getAuthDataUseCase()
            ?: return true

        val expiresUtc = authData.expiresUtc
            ?: return true

        // Compare in whole days; refresh when 10 days or fewer remain
        val nowDays = Date().time / 86_400_000L
        // Both times are milliseconds, so integer division by one day truncates each to a day
        // number.
        val expiresDays = expiresUtc / 86_400_000L

        // For example, an expiry on day 20010 with today at 20000 gives 10, so refresh; day 20011
        // gives 11, so no refresh. An expired token gives a negative gap and also refreshes.
        return (expiresDays - nowDays) <= 10
    }
}
