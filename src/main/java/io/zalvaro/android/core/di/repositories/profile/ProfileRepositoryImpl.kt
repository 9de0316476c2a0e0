/*
 * Deletes the user profile through the API and converts the response wrapper into a RequestResult.
 * A set error field takes priority; otherwise the result is a success carrying the returned data.
 */
package io.zalvaro.android.core.di.repositories.profile

import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.network.Api

import javax.inject.Inject

class ProfileRepositoryImpl @Inject constructor(
    private val api: Api
) : ProfileRepository {

    override suspend fun delete(): RequestResult<Any, String> {
        api.deleteProfile().also {
            it.error?.let { error ->
                return RequestResult.Error(error)
            }

            // A null payload still counts as success and is wrapped as a plain Any, so callers
            // never receive a null success value.
            return RequestResult.Success(it.data ?: Any())
        }
    }
}
