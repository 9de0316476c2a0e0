/*
 * A preferences edit step that advances the stored config port by one, cycling between the minimum
 * and maximum bounds defined in PaperDataStore.
 */
package io.zalvaro.android.core.utils

import androidx.datastore.preferences.core.MutablePreferences

class UpdateConfigPortAction : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(p1: MutablePreferences) {
        // An unset port counts as the minimum, so the first run stores the minimum plus one.
        val currentPort = p1[PaperDataStore.CONFIG_PORT_KEY] ?: PaperDataStore.CONFIG_PORT_MIN_VALUE

        // Advance the port, wrapping back to the minimum after the maximum
        val newPort =
            if (currentPort == PaperDataStore.CONFIG_PORT_MAX_VALUE) PaperDataStore.CONFIG_PORT_MIN_VALUE else currentPort + 1

        // Only equality with the maximum resets the port, so a stored value above the maximum
        // keeps increasing.
        p1[PaperDataStore.CONFIG_PORT_KEY] = newPort
    }
}
