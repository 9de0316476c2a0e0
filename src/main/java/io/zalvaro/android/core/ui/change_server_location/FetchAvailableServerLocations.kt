/*
 * Fetches server locations for a subscription id, wrapping any thrown exception in a Result.
 */
package io.zalvaro.android.core.ui.change_server_location

internal suspend fun ChangeServerLocationViewModel.fetchAvailableServerLocations(userSubId: String) =
    runCatching { getAvailableServerLocationsUseCase.invoke(userSubId) }
