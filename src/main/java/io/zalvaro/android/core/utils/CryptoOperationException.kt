package io.zalvaro.android.core.utils

/**
 * Thrown when a cryptography operation fails.
 */
class CryptoOperationException(message: String, cause: Throwable) : IllegalStateException(message, cause)
