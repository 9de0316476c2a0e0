/*
 * Four menu states: three logged-in kinds plus NOT_LOGGED.
 */
package io.zalvaro.android.core.data.ui

enum class MenuState {
    LOGGED_BY_EMAIL, LOGGED_BY_KEY, LOGGED_BY_TRIAL, NOT_LOGGED
}
