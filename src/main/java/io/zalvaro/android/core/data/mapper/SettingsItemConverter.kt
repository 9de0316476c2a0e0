/*
 * Maps a settings DTO to its UI model, using 0 for a missing id or type and an empty string for a
 * missing key or value.
 */
package io.zalvaro.android.core.data.mapper

import io.zalvaro.android.core.data.dto.SettingsItemDto
import io.zalvaro.android.core.data.ui.SettingsItem

object SettingsItemConverter {

    fun dtoToUi(settingsItemDto: SettingsItemDto): SettingsItem {
        return SettingsItem(
            settingsItemDto.id ?: 0,
            settingsItemDto.key ?: "",
            settingsItemDto.value ?: "",
            settingsItemDto.type ?: 0
        )
    }
}
