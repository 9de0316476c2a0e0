package io.zalvaro.android.core.di.repositories.subscriptions

/**
 * Action events emitted beyond this buffer size have to wait for collectors.
 */
private const val EVENT_STREAM_BUFFER = 100
