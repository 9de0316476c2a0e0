/*
 * Maps the integer rounded_input_type attribute to an input mode, with unmatched values falling
 * back to TEXT.
 */
package io.zalvaro.android.core.views

enum class RoundedInputViewType(val type: Int) {
    TEXT(0), EMAIL(1), PASSWORD(2);

    companion object {

        fun findByType(type: Int): RoundedInputViewType =
            values().find { it.type == type } ?: TEXT

    }
}
