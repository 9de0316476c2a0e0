/*
 * Exposes a Flow of Boolean over an upstream flow of Preferences snapshots by wrapping each
 * downstream collector in a reading collector. Nothing is read until collect is called, and each
 * collection collects the upstream again.
 */
package io.zalvaro.android.core.utils

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadBooleanFromDataStoreFlow(
    private val unsafeTransformFlow: Flow<Any?>,
    private val key: Preferences.Key<Boolean>,
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        // Each upstream snapshot yields exactly one emission, so an unchanged value is emitted
        // again whenever any other key changes.
        unsafeTransformFlow.collect(
            ReadBooleanFromDataStoreCollector<Any?>(
                collector,
                key
            )
        )
    }
}
