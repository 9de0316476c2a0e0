/*
 * Models an outcome as either Success with data or Error.
 */
package io.zalvaro.android.core.data.ui

sealed class RequestResult<out T, out E> {
    data class Success<out T>(val data: T): RequestResult<T, Nothing>()
    /**
     * The code defaults to the message parsed as an Int ("404" gives 404), or else
     * ErrorType.UNEXPECTED.value.
     */
    data class Error<out E>(val error: String, val errorCode: Int = error.toIntOrNull() ?: ErrorType.UNEXPECTED.value): RequestResult<Nothing, E>()
}
