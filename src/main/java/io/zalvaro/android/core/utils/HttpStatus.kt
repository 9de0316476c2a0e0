/*
 * Named constants for the HTTP status codes 404 and 500.
 */
package io.zalvaro.android.core.utils

internal object HttpStatus {
    const val CODE_404 = 404
    const val CODE_500 = 500
}
