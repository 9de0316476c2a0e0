/*
 * Declares suspend calls that fetch a user's available server locations, switch the user to a
 * location code, or switch the user to local; each returns a RequestResult with String errors.
 */
package io.zalvaro.android.core.di.repositories.server_location

import io.zalvaro.android.core.data.ui.MainData
import io.zalvaro.android.core.data.ui.PaperServerLocation
import io.zalvaro.android.core.data.ui.RequestResult

interface ServerLocationRepository {
    suspend fun getAvailableServerLocations(userSubId: String): RequestResult<List<PaperServerLocation>, String>
    suspend fun changeServerLocation(userSubId: String, locationCode: String): RequestResult<MainData, String>
    suspend fun changeServerLocal(userSubId: String): RequestResult<MainData, String>
}
