package io.zalvaro.android.core.ui.authorization.login_by_key

/**
 * What the sheet shows: no key found, a key taken from the clipboard, or a field to type one.
 */
enum class LoginByKeyMode {
    EMPTY,
    CLIPBOARD,
    MANUAL,
}
