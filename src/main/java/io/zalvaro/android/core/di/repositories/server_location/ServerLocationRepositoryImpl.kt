/*
 * Implements the server location contract by calling Api, then turning the response into a
 * RequestResult. Any error becomes an Error holding the error's string form, and a missing payload
 * also becomes an Error. Otherwise the payload is converted to UI models. The location listing
 * also sends the current locale and prefixes icon URLs with the host stored in PaperDataStore.
 */
package io.zalvaro.android.core.di.repositories.server_location

import io.zalvaro.android.core.data.mapper.MainDataConverter
import io.zalvaro.android.core.data.mapper.PaperServerLocationConverter
import io.zalvaro.android.core.data.ui.MainData
import io.zalvaro.android.core.data.ui.PaperServerLocation
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.di.use_case.GetLocaleUseCase
import io.zalvaro.android.core.network.Api
import io.zalvaro.android.core.utils.PaperDataStore
import io.zalvaro.android.core.utils.getHostFromDataStore
import javax.inject.Inject

class ServerLocationRepositoryImpl @Inject constructor(
    private val api: Api,
    private val getLocaleUseCase: GetLocaleUseCase,
    private val dataStore: PaperDataStore
) : ServerLocationRepository {

    override suspend fun getAvailableServerLocations(userSubId: String): RequestResult<List<PaperServerLocation>, String> {
        // The locale is read again on every call, so each request sends whatever value the use
        // case holds at that moment.
        val locale = getLocaleUseCase().value
        val result = api.getAvailableServerLocations(locale, userSubId)

        // The error is checked before the data, so a response carrying both still yields Error.
        if (result.error != null)
            return RequestResult.Error(result.error.toString())

        if (result.data == null)
            return RequestResult.Error("")

        // Icon URLs come back relative; prefix them with the stored host
        return RequestResult.Success(result.data.map {
            // The host and icon path are joined by plain string concatenation with no separator
            // added. Entries without locationFrontend keep it null and are only converted.
            it.copy(
                locationFrontend = it.locationFrontend?.copy(
                    iconUrl = dataStore.getHostFromDataStore() + it.locationFrontend.iconUrl
                )
            ).run(PaperServerLocationConverter::dtoToUi)
        })
    }

    override suspend fun changeServerLocation(
        userSubId: String,
        locationCode: String
    ): RequestResult<MainData, String> {
        // Unlike the listing, no locale is sent here. On success the payload is converted by
        // MainDataConverter into MainData.
        val result = api.changeServerLocation(userSubId, locationCode)

        if (result.error != null)
            return RequestResult.Error(result.error.toString())

        if (result.data == null)
            return RequestResult.Error("")

        return RequestResult.Success(result.data.run(MainDataConverter::dtoToUi))
    }

    override suspend fun changeServerLocal(userSubId: String): RequestResult<MainData, String> {
        val result = api.changeServerLocal(userSubId)

        if (result.error != null)
            return RequestResult.Error(result.error.toString())

        if (result.data == null)
            return RequestResult.Error("")

        return RequestResult.Success(result.data.run(MainDataConverter::dtoToUi))
    }
}
