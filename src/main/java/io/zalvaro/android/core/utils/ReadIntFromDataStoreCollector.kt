/*
 * Turns each untyped Preferences snapshot from upstream into the Int stored under one key, passing
 * it to a downstream collector.
 */
package io.zalvaro.android.core.utils

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class ReadIntFromDataStoreCollector<T>(
    private val collector: FlowCollector<Int?>,
    private val key: Preferences.Key<Int>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not Preferences throws ClassCastException; a missing key emits null.
        collector.emit((value as Preferences)[key])
    }
}
