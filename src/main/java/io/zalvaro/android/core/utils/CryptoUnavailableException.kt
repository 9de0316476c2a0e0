package io.zalvaro.android.core.utils

/**
 * Thrown when the cryptography layer is unavailable.
 */
class CryptoUnavailableException(message: String, cause: Throwable? = null) : IllegalStateException(message, cause)
