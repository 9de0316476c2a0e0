/*
 * Plain settings record: integer id, string key and value, integer type.
 */
package io.zalvaro.android.core.data.ui

data class SettingsItem(
    val id: Int,
    val key: String
 , val value: String
 , val type: Int,
)
