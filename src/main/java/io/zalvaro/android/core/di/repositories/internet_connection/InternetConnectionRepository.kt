/*
 * Declares a connectivity check that reports its outcome through a callback.
 */
package io.zalvaro.android.core.di.repositories.internet_connection

interface InternetConnectionRepository {
    suspend fun check(onResult: (Boolean) -> Unit)
}
