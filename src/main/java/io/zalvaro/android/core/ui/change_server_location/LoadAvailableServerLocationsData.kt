/*
 * Fetches app settings, the server locations for the given userSubId, and main data at the same
 * time. It returns the three results as a triple in that fixed order.
 */
package io.zalvaro.android.core.ui.change_server_location

import io.zalvaro.android.core.data.ui.MainData
import io.zalvaro.android.core.data.ui.PaperServerLocation
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.SettingsItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.loadAvailableServerLocationsData(
    model: ChangeServerLocationViewModel,
    userSubId: String
): Triple<RequestResult<List<SettingsItem>, String>, RequestResult<List<PaperServerLocation>, String>, RequestResult<MainData, String>> {
    // All three requests start before any await, as children of the receiver scope. The total wait
    // follows the slowest request, not the sum of all three.
    val appSettings = async { model.fetchAppSettings() }
    val availableServerLocations = async { model.fetchAvailableServerLocations(userSubId) }
    val mainData = async { model.fetchMainData() }

    // Each request yields a Result; a failure is rethrown here.
    return Triple(
        appSettings.await().getOrThrow(),
        availableServerLocations.await().getOrThrow(),
        mainData.await().getOrThrow()
    )
}
