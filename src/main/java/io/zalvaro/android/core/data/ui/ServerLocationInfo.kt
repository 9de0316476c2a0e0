/*
 * Holds a server location's code, two names and icon URL, Java-serializable.
 */
package io.zalvaro.android.core.data.ui

import java.io.Serializable

data class ServerLocationInfo(
    val code: String,
    val name: String,
    val uiName: String,
    val iconUrl: String,
) : Serializable
