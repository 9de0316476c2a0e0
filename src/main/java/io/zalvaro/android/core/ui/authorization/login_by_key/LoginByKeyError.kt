package io.zalvaro.android.core.ui.authorization.login_by_key

/**
 * WRONG_KEY: the server refused the key; CONNECTION: the request itself failed.
 */
enum class LoginByKeyError {
    WRONG_KEY,
    CONNECTION,
}
