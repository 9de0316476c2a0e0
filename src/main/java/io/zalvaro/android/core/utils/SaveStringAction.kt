/*
 * A suspend function object, usable as a preferences edit step, that writes one fixed String under
 * one key.
 */
package io.zalvaro.android.core.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class SaveStringAction(
    private val key: Preferences.Key<String>,
    private val value: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(p1: MutablePreferences) {
        // Overwrites whatever this key held in the mutable snapshot.
        p1[key] = value
    }
}
