package io.zalvaro.android.core.network

/**
 * Holds an optional override for the API host, shared across threads.
 */
object ApiHostOverride {

    /**
     * Volatile so a write from one thread is seen by readers on others; null means no override.
     */
    @Volatile
    var host: String? = null
}
