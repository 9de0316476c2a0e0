/*
 * Declares a single check of whether the session's auth token needs refreshing.
 */
package io.zalvaro.android.core.di.repositories.session

interface SessionRepository {
    suspend fun needRefreshToken(): Boolean
}
