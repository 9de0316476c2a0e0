/*
 * These are numeric language codes; the auth request DTOs' default Lang of 1 equals ENGLISH.value.
 */
package io.zalvaro.android.core.data

enum class AppLanguage(val value: Int) {
    RUSSIAN(0),
    ENGLISH(1)
}
