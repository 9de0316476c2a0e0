/*
 * Names six navigation keys plus a seventh OTHER value.
 */
package io.zalvaro.android.core.utils

enum class PaperKey {
    BACK,
    SELECT,
    UP,
    DOWN,
    LEFT,
    RIGHT,
    OTHER
}
