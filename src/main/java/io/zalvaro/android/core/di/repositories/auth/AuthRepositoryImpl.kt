package io.zalvaro.android.core.di.repositories.auth

import io.zalvaro.android.core.data.AppLanguage
import io.zalvaro.android.core.data.dto.AuthByEmailRequestDto
import io.zalvaro.android.core.data.dto.AuthByKeyRequestDto
import io.zalvaro.android.core.data.dto.AuthResponseDto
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
 * Login and refresh go through the "AUTH" Api; mainApi is injected but never called here.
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
            requestData = AuthByEmailRequestDto(
                email = email,
                password = password,
            )
        )

        // A server error takes precedence over any data in the same response; nothing is stored
        // then.
        if (response.error != null) {
            return RequestResult.Error(response.error.toString())
        }

        if (response.data == null) {
            // Neither error nor data counts as failure, reported with an empty message.
            return RequestResult.Error("")
        }

        val authDataUi = AuthConverter.dtoToUi((response.data as AuthResponseDto), AuthType.EMAIL)
        // Email login clears the stored session before saving the new one, unlike key login.
        dataStore.logout()
        dataStore.setAuthData(authDataUi)

        return RequestResult.Success(authDataUi)
    }

    override suspend fun loginByKey(key: String): RequestResult<Auth, String> {
        val response = api.loginByKey(
            lang = getLocaleUseCase().value,
            requestData = AuthByKeyRequestDto(key),
        )

        if (response.error != null) {
            return RequestResult.Error(response.error.toString())
        }

        if (response.data == null) {
            return RequestResult.Error("")
        }

        val authDataUi =
            AuthConverter.dtoToUi((response.data as AuthResponseDto), AuthType.KEY).copy(key = key)
        dataStore.setAuthData(authDataUi)

        return RequestResult.Success(authDataUi)
    }

    override suspend fun refreshToken(): RequestResult<Auth, String> {
        val authData = dataStore.getAuthData()
        // Without stored auth or with an empty refresh token, no request is sent.
        if (authData == null || authData.refreshToken.isEmpty()) {
            return RequestResult.Error("")
        }

        val response = api.refreshToken(
            refreshToken = authData.refreshToken,
            locale = getLocaleUseCase().value,
        )

        if (response.error != null) {
            return RequestResult.Error(response.error.toString())
        }

        if (response.data == null) {
            return RequestResult.Error("")
        }

        // The refreshed Auth keeps the stored login type, since the response alone does not carry
        // it.
        val authDataUi = AuthConverter.dtoToUi(
            (response.data as AuthResponseDto),
            authType = authData.type,
        )
        dataStore.setAuthData(authDataUi)

        return RequestResult.Success(authDataUi)
    }
}
