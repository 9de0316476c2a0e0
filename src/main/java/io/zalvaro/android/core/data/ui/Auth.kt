/*
 * Holds an authentication result: token pair, optional expiry, auth type and optional key.
 */
package io.zalvaro.android.core.data.ui

data class Auth(val expiresUtc: Long?, val token: String, val refreshToken: String, val type: AuthType, val key: String? = null)
