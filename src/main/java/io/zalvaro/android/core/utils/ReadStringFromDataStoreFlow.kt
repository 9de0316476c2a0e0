/*
 * Exposes a Flow of String over an upstream flow of Preferences snapshots by wrapping each
 * downstream collector in a reading collector. Nothing is read until collect is called, and each
 * collection collects the upstream again.
 */
package io.zalvaro.android.core.utils

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadStringFromDataStoreFlow(
    private val unsafeTransformFlow: Flow<Any?>,
    private val key: Preferences.Key<String>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Each upstream snapshot yields one emission, so a repeated value is not filtered out.
        unsafeTransformFlow.collect(
            ReadStringFromDataStoreCollector<Any?>(
                collector,
                key
            )
        )
    }
}
