/*
 * Creates the app's single preferences DataStore on first access and hands the same instance to
 * every caller. get builds it under a lock. Creation first records the file provider, then picks
 * multi-process or single-process storage depending on whether the shared counter native library
 * loads, a check done once and cached. The corruption handler reads the recorded provider to
 * delete a damaged file and then resumes with empty preferences.
 */
package io.zalvaro.android.core.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.MultiProcessDataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import timber.log.Timber
import java.io.File

/**
 * Shared DataStore singleton.
 *
 * Uses [MultiProcessDataStoreFactory] when the shared counter native library is available,
 * and falls back to single-process [androidx.datastore.core.DataStoreFactory] otherwise.
 */
private object PaperPreferencesStore {
    @Volatile
    private var dataStoreFileProvider: (() -> File)? = null

    @Volatile
    private var instance: DataStore<Preferences>? = null

    @Volatile
    private var sharedCounterAvailable: Boolean? = null

    /**
     * If the DataStore file becomes corrupted, replace it with an empty set of
     * preferences so reads/writes can continue instead of crashing.
     */
    private val corruptionHandler =
        ReplaceFileCorruptionHandler<Preferences> { exception ->
            Timber.e(exception, "DataStore corrupted, resetting to empty preferences")

            runCatching {
                // Deletes the file only if it exists; a failed delete is logged and the reset
                // still returns empty preferences.
                dataStoreFileProvider?.invoke()?.takeIf { it.exists() }?.delete()
            }.onFailure { throwable ->
                Timber.w(throwable, "Failed to delete corrupted DataStore file")
            }

            emptyPreferences()
        }

    fun get(context: Context): DataStore<Preferences> =
        instance ?: synchronized(this) {
            // The second check inside the lock stops two threads from creating two DataStores over
            // the same file.
            instance ?: createDataStore(context).also { instance = it }
        }

    private fun createDataStore(context: Context): DataStore<Preferences> {
        // The path is resolved when the factory calls this, and the same lambda is shared with the
        // corruption handler through the field below.
        val produceFile: () -> File = {
            context.applicationContext.preferencesDataStoreFile(
                name = "PAPER_VPN_PREFS",
            )
        }
        dataStoreFileProvider = produceFile

        // Both branches use the same serializer, handler and file, so only cross-process
        // coordination differs between them.
        return if (isSharedCounterAvailable()) {
            MultiProcessDataStoreFactory.create(
                serializer = PreferencesStreamSerializer,
                corruptionHandler = corruptionHandler,
                produceFile = produceFile,
            )
        } else {
            Timber.w("Falling back to single-process DataStore: libdatastore_shared_counter.so unavailable")
            DataStoreFactory.create(
                serializer = PreferencesStreamSerializer,
                corruptionHandler = corruptionHandler,
                produceFile = produceFile,
            )
        }
    }

    private fun isSharedCounterAvailable(): Boolean =
        sharedCounterAvailable ?: synchronized(this) {
            // The load is attempted once; the cached result, false included, is returned on later
            // calls without retrying.
            sharedCounterAvailable ?: run {
                val loaded =
                    runCatching {
                        System.loadLibrary("datastore_shared_counter")
                    }.onFailure { throwable ->
                        Timber.e(throwable, "Failed to load libdatastore_shared_counter.so")
                    }.isSuccess
                loaded.also { sharedCounterAvailable = it }
            }
        }
}

/**
 * The app's one preferences DataStore (file PAPER_VPN_PREFS), the same instance for every context.
 */
val Context.dataStore: DataStore<Preferences>
    get() = PaperPreferencesStore.get(this)
