/*
 * Describes an app by label and package, with origin flags, an optional installer and icon, a
 * selection state and an alert flag.
 */
package io.zalvaro.android.core.data.ui

import android.graphics.drawable.Drawable

data class PaperTunnellingAppInfo(
    val label: String,
    val packageName: String,
    val systemApp: Boolean,
    val fromGooglePlay: Boolean,
    val installerPackage: String?,
    val icon: Drawable?,
    val isSelected: Boolean,
    val showSuccessAlert: Boolean = false
)
