/*
 * Pairs a numeric server location type with a title and description.
 */
package io.zalvaro.android.core.data.ui

data class PaperServer(
    val serverLocationType: Int,
    val title: String,
    val description: String
)
