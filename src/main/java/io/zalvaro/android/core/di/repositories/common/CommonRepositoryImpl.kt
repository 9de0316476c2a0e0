/*
 * Fetches app settings from the API and caches the converted items in the data store as a
 * fallback. Error or empty responses, connection failures and HTTP errors other than 404 and 500
 * return the cached list when it is non-empty. HTTP 404 and 500 always give typed errors.
 */
package io.zalvaro.android.core.di.repositories.common

import io.zalvaro.android.core.data.mapper.SettingsItemConverter
import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.SettingsItem
import io.zalvaro.android.core.network.Api
import io.zalvaro.android.core.utils.HttpStatus
import io.zalvaro.android.core.utils.PaperDataStore

import javax.inject.Inject

import java.io.IOException

import retrofit2.HttpException

class CommonRepositoryImpl @Inject constructor(
    private val api: Api,
    private val dataStore: PaperDataStore,
) : CommonRepository {

    override suspend fun getSettings(): RequestResult<List<SettingsItem>, String> { return try {

        // Make the network request
        val response = api.getSettings()


        // Fall back to cached settings when the response has an error or no data
        if (response.error != null || response.data == null) {

            // A non-empty cache wins even when the response carries an error, so the error below
            // is reported only when no items are cached.
            val items = dataStore.getAppSettings()
            if (!items.isNullOrEmpty())
                return RequestResult.Success(items)
        }

        // Report the error or missing data
        if (response.error != null) {
            return RequestResult.Error(response.error.toString())
        }

        // Error is null here, so a null payload means there is no data and no cache, and the
        // result is an empty error message.
        val dtos = response.data ?: return RequestResult.Error("")

        val ui = dtos.map(SettingsItemConverter::dtoToUi)

        // The cache is refreshed only after every item converts, so an exception from the
        // converter leaves the old copy in place.
        dataStore.setAppSettings(ArrayList(ui))

        RequestResult.Success(ui)

    } catch (e: HttpException) {
        // 404 and 500 skip the cache and attach an ErrorType value; for example, 404 maps to
        // USER_NOT_FOUND.
        if (e.code() == HttpStatus.CODE_404)
            return RequestResult.Error("HTTP ${e.code()}: ${e.message()}", ErrorType.USER_NOT_FOUND.value)


        if (e.code() == HttpStatus.CODE_500)
            return RequestResult.Error("HTTP ${e.code()}: ${e.message()}", ErrorType.CRITICAL_ERROR.value)

        cachedOrError("HTTP ${e.code()}: ${e.message()}")

    } catch (e: IOException) {
        // Connection failures fall back to the cache, if non-empty.
        cachedOrError(e.message ?: "")

    } }

    private suspend fun cachedOrError(error: String): RequestResult<List<SettingsItem>, String> {
        val items = dataStore.getAppSettings()
        return if (!items.isNullOrEmpty())
            RequestResult.Success(items)
        else
            RequestResult.Error(error)
    }

}
