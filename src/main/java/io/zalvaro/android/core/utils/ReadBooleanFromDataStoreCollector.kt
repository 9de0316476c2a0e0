/*
 * Turns each untyped Preferences snapshot from upstream into the Boolean stored under one key,
 * passing it to a downstream collector.
 */
package io.zalvaro.android.core.utils

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class ReadBooleanFromDataStoreCollector<T>(
    private val collector: FlowCollector<Boolean?>,
    private val key: Preferences.Key<Boolean>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not Preferences throws ClassCastException here; a key that is absent
        // from the snapshot emits null.
        collector.emit((value as Preferences)[key])
    }
}
