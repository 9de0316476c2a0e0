/*
 * Info of a given type with optional texts, button labels, location, and two callbacks.
 */
package io.zalvaro.android.core.data.ui

/**
 * Lambda fields compare by reference, so equality depends on callback identity.
 */
data class ZalvaRoInfo(
    val infoType: InfoType,
    val title: String? = null,
    val description: String? = null,
    val positiveBtn: String? = null,
    val negativeBtn: String? = null,
    val locationInfo: ServerLocationInfo? = null,
    val action: (() -> Unit)? = null,
    val onClosed: (() -> Unit)? = null,
)
