/*
 * Provides an install entry point that takes the Application and a PaperDataStore and performs no
 * work.
 */
package io.zalvaro.android.app.devtools

import android.app.Application
import io.zalvaro.android.core.utils.PaperDataStore

object DebugMenuBootstrap {
    @Suppress("UNUSED_PARAMETER")
    fun install(
        app: Application,
        paperDataStore: PaperDataStore
    ) {
        // No-op.
    }
}
