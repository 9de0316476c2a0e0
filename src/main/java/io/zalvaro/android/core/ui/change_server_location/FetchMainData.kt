/*
 * Loads main data with an empty list argument, wrapped in a Result.
 */
package io.zalvaro.android.core.ui.change_server_location

internal suspend fun ChangeServerLocationViewModel.fetchMainData() =
    runCatching { getMainDataUseCase.invoke(ArrayList()) }
