/*
 * Tracks whether a password field currently shows its characters plainly or masks them.
 */
package io.zalvaro.android.core.views

enum class RoundedInputViewTypePassword {
    SHOWED, HIDDEN
}
