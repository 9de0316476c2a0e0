/*
 * Implements AuthRepository by calling the Api with the current locale's language and turning each
 * ResponseWrapper into a RequestResult. An error in the response wins over its data, and missing
 * data gives an Error with an empty message. The calls that return Auth are both logins, the email
 * code and refresh. On success they save the converted Auth to PaperDataStore, so refreshToken
 * works only after one of them has stored data with a refresh token. Register, reset and
 * set-password only map the response through toResult and store nothing.
 */
package io.zalvaro.android.core.di.repositories.auth

import io.zalvaro.android.core.data.AppLanguage
import io.zalvaro.android.core.data.dto.AuthByEmailRequestDto
import io.zalvaro.android.core.data.dto.AuthByKeyRequestDto
import io.zalvaro.android.core.data.dto.AuthResponseDto
import io.zalvaro.android.core.data.dto.SendCodeFromEmailRequestDto
import io.zalvaro.android.core.data.dto.SetPasswordRequestDto
import io.zalvaro.android.core.data.dto.core.ResponseWrapper
import io.zalvaro.android.core.data.mapper.AuthConverter
import io.zalvaro.android.core.data.ui.Auth
import io.zalvaro.android.core.data.ui.AuthType
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.di.use_case.GetLocaleUseCase
import io.zalvaro.android.core.network.Api
import io.zalvaro.android.core.utils.PaperDataStore
import javax.inject.Inject
import javax.inject.Named

/**
 * Login and refresh go through the "AUTH" Api; mainApi, which sends the bearer token, sets the password.
 */
class AuthRepositoryImpl @Inject constructor(
    @Named("AUTH") private val api: Api,
    private val mainApi: Api,
    private val dataStore: PaperDataStore,
    private val getLocaleUseCase: GetLocaleUseCase,
) : AuthRepository {
    override suspend fun loginByEmail(email: String, password: String): RequestResult<Auth, String> {
        val response = api.loginByEmail(
            lang = getLocaleUseCase().value,
            request = AuthByEmailRequestDto(
                login = email,
                password = password,
            )
        )

        // Error is checked before data, so a response that carries both an error and data counts
        // as a failure.
        if (response.error != null) {
            return RequestResult.Error(response.error.toString())
        }

        if (response.data == null) {
            return RequestResult.Error("")
        }

        val authDataUi = AuthConverter.dtoToUi((response.data as AuthResponseDto), AuthType.EMAIL)
        // Clears any previous session before storing the new one; loginByKey skips this step and
        // only overwrites the auth data.
        dataStore.logout()
        dataStore.setAuthData(authDataUi)

        return RequestResult.Success(authDataUi)
    }

    override suspend fun loginByKey(key: String): RequestResult<Auth, String> {
        val response = api.loginByKey(
            lang = getLocaleUseCase().value,
            request = AuthByKeyRequestDto(key),
        )

        if (response.error != null) {
            return RequestResult.Error(response.error.toString())
        }

        if (response.data == null) {
            return RequestResult.Error("")
        }

        // The key is copied into the stored Auth alongside the converted tokens.
        val authDataUi =
            AuthConverter.dtoToUi((response.data as AuthResponseDto), AuthType.KEY).copy(key = key)
        dataStore.setAuthData(authDataUi)

        return RequestResult.Success(authDataUi)
    }

    override suspend fun refreshToken(): RequestResult<Auth, String> {
        val authData = dataStore.getAuthData()
        // Without stored auth, or with an empty refresh token, no request is made and an Error
        // with an empty message is returned.
        if (authData == null || authData.refreshToken.isEmpty()) {
            return RequestResult.Error("")
        }

        val response = api.refreshToken(
            refreshToken = authData.refreshToken,
            lang = getLocaleUseCase().value,
        )

        if (response.error != null) {
            return RequestResult.Error(response.error.toString())
        }

        if (response.data == null) {
            return RequestResult.Error("")
        }

        // Reuses the stored auth type, so a session begun by key stays KEY after a refresh.
        val authDataUi = AuthConverter.dtoToUi(
            (response.data as AuthResponseDto),
            type = authData.type,
        )
        dataStore.setAuthData(authDataUi)

        return RequestResult.Success(authDataUi)
    }

    /**
     * The success value is the String from toResult, widened to Any.
     */
    override suspend fun registerByEmail(email: String): RequestResult<Any, String> =
        toResult(api.registerByEmail(email = email, lang = getLocaleUseCase().value))

    override suspend fun sendCodeFromEmail(email: String, code: String): RequestResult<Auth, String> {
        val response = api.sendCodeFromEmail(
            lang = getLocaleUseCase().value,
            request = SendCodeFromEmailRequestDto(email = email, code = code),
        )
        val data = response.data
        // An error and null data share one branch; when only data is missing, orEmpty gives an
        // empty message.
        if (response.error != null || data == null) {
            return RequestResult.Error(response.error.orEmpty())
        }
        val authDataUi = AuthConverter.dtoToUi(data, AuthType.EMAIL)
        dataStore.logout()
        dataStore.setAuthData(authDataUi)
        return RequestResult.Success(authDataUi)
    }

    override suspend fun resetPassword(email: String): RequestResult<String, String> =
        toResult(api.resetPassword(email = email, lang = getLocaleUseCase().value))

    /**
     * Goes through mainApi, whose client adds the stored bearer token.
     */
    override suspend fun setPassword(password: String): RequestResult<String, String> =
        toResult(mainApi.setPassword(lang = getLocaleUseCase().value, request = SetPasswordRequestDto(password)))

    /**
     * Used by the calls that store nothing: error wins over data, and success carries
     * data.toString(), so a String payload comes back unchanged while other objects become their
     * toString text.
     */
    private fun toResult(response: ResponseWrapper<Any>): RequestResult<String, String> = when {
        response.error != null -> RequestResult.Error(response.error.toString())
        response.data == null -> RequestResult.Error("")
        else -> RequestResult.Success(response.data.toString())
    }
}
