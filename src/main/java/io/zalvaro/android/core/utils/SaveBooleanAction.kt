/*
 * A suspend function object, usable as a preferences edit step, that writes one fixed Boolean
 * under one key.
 */
package io.zalvaro.android.core.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class SaveBooleanAction(
    private val key: Preferences.Key<Boolean>,
    private val value: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(p1: MutablePreferences) {
        // Overwrites whatever this key held in the mutable snapshot.
        p1[key] = value
    }
}
