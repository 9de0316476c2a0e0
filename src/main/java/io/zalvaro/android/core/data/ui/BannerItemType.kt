/*
 * Banner action kinds, each keyed by an integer code.
 */
package io.zalvaro.android.core.data.ui

enum class BannerItemType(val type: Int) {

    NONE(0),
    TUNNEL_SETTING(1),
    BUY_SUB(2),
    CHANGE_SUB(3),
    OPEN_TUNNELING(4);

    companion object {
        /**
         * A null or unmatched code, such as 9, yields NONE.
         */
        fun findByType(type: Int?) = values().find { type?.let { t -> it.type == t } ?: false } ?: NONE
    }
}
