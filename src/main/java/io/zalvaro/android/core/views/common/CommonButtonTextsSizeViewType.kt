/*
 * Maps integer codes to button text size options.
 */
package io.zalvaro.android.core.views.common

enum class CommonButtonTextsSizeViewType(val type: Int) {
    SIZE_18(0),
    SIZE_14(1),
    SIZE_12(2),
    SIZE_10(3);

    companion object {
        /**
         * Unmatched codes, such as 7 or -1, fall back to SIZE_18.
         */
        fun findByType(type: Int) = CommonButtonTextsSizeViewType.values().find { it.type == type } ?: SIZE_18
    }
}
