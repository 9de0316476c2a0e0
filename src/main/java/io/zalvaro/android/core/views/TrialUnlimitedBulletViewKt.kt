/*
 * Alpha levels for active and muted bullet views.
 */
package io.zalvaro.android.core.views

internal const val ACTIVE_ALPHA = 1f
internal const val MUTED_ALPHA = 0.4f
