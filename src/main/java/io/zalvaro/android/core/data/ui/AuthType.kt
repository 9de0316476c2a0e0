/*
 * Enumerates the four authentication kinds an Auth value can carry.
 */
package io.zalvaro.android.core.data.ui

enum class AuthType {
    EMAIL,
    KEY,
    GUEST,
    TRIAL
}
