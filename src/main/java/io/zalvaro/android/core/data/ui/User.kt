/*
 * Holds a user's two ids, name, email and language as plain values.
 */
package io.zalvaro.android.core.data.ui

data class User(
    val userId: String,
    val name: String,
    val email: String,
    val language: String,
    val paperUserId: Int
)
