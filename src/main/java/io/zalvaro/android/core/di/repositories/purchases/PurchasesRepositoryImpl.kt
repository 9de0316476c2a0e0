package io.zalvaro.android.core.di.repositories.purchases

/**
 * Wait, in milliseconds, before reconnecting the billing client.
 */
private const val RESTART_CONNECTION_DELAY = 1000L
/**
 * Caps how many times the billing connection is tried.
 */
private const val MAX_CONNECTION_ATTEMPT_COUNT = 3
/**
 * Events emitted beyond this buffer size have to wait for collectors.
 */
private const val EVENT_STREAM_BUFFER = 100
