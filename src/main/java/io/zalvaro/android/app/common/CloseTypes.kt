/*
 * A null flag means the value was not reported, which differs from false.
 */
package io.zalvaro.android.app.common

data class CloseTypes(
    val isClickedBack: Boolean? = null,
    val isResultReceived: Boolean? = null
)
