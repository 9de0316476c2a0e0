/*
 * Declares the suspend authentication calls, each returning a RequestResult whose error side is a
 * String message.
 */
package io.zalvaro.android.core.di.repositories.auth

import io.zalvaro.android.core.data.ui.Auth
import io.zalvaro.android.core.data.ui.RequestResult

interface AuthRepository {

    suspend fun loginByEmail(email: String, password: String): RequestResult<Auth, String>
    suspend fun loginByKey(key: String): RequestResult<Auth, String>
    /**
     * Takes no token argument, because the implementation reads it from auth data saved by an
     * earlier login.
     */
    suspend fun refreshToken(): RequestResult<Auth, String>
    suspend fun registerByEmail(email: String): RequestResult<Any, String>
    suspend fun sendCodeFromEmail(email: String, code: String): RequestResult<Auth, String>
    suspend fun resetPassword(email: String): RequestResult<String, String>
    suspend fun setPassword(password: String): RequestResult<String, String>
}
