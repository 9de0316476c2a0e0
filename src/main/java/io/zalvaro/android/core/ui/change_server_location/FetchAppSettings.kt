/*
 * Loads app settings, wrapping the result or any thrown exception in a Result.
 */
package io.zalvaro.android.core.ui.change_server_location

internal suspend fun ChangeServerLocationViewModel.fetchAppSettings() =
    runCatching { getAppSettingsUseCase.invoke() }
