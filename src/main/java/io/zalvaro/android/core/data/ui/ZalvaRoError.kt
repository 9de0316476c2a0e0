/*
 * Error of a given type; every other field, including the callback, defaults to null.
 */
package io.zalvaro.android.core.data.ui

data class ZalvaRoError(
    val errorType: ErrorType,
    val title: String? = null,
    val description: String? = null,
    val action: (() -> Unit)? = null,
)
