package io.zalvaro.android.television.ui.main.subscription_selector

/**
 * Both flags are nullable; null means the fact was not reported.
 */
data class CloseTypes(
    /** If user clicked back */
    val isClickedBack: Boolean? = null,
    /** If a result was received */
    val isResultReceived: Boolean? = null
)
