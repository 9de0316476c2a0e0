/*
 * Contract for fetching the app settings list, with errors reported as strings.
 */
package io.zalvaro.android.core.di.repositories.common

import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.SettingsItem

interface CommonRepository {
    suspend fun getSettings(): RequestResult<List<SettingsItem>, String>
}
