/*
 * Lets DataStore read and write Preferences through plain Java streams. Each stream is wrapped in
 * a buffered Okio source or sink, and the encoding itself is left to PreferencesSerializer.
 */
package io.zalvaro.android.core.utils

import androidx.datastore.core.Serializer
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesSerializer
import java.io.InputStream
import java.io.OutputStream
import okio.buffer
import okio.sink
import okio.source

// Bridges the Okio-based PreferencesSerializer to the stream-based Serializer API.
@Suppress("BlockingMethodInNonBlockingContext")
internal object PreferencesStreamSerializer : Serializer<Preferences> {
    override val defaultValue: Preferences = PreferencesSerializer.defaultValue

    override suspend fun readFrom(input: InputStream): Preferences =
        input.source()
            .buffer()
            .use { PreferencesSerializer.readFrom(it) }

    /**
     * Closing the buffered sink through use flushes its pending bytes to the output stream, so the
     * end of the data is written before the stream closes.
     */
    override suspend fun writeTo(t: Preferences, output: OutputStream) =
        output.sink()
            .buffer()
            .use { PreferencesSerializer.writeTo(t, it) }
}
