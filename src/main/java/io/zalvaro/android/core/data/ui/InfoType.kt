/*
 * Lists informational message kinds by integer code and turns a code back into its constant.
 */
package io.zalvaro.android.core.data.ui

enum class InfoType(val value: Int) {
    UNEXPECTED(-100),
    CHANGE_SERVER_LOCAL(-1),
    CHANGE_SERVER_LOCATION(-2),
    CHANGE_SERVER_LOCATION_LIMIT(-3),
    NO_ALLOWED_VPN_APPS(-4),
    NO_ALLOWED_VPN_APPS_MAIN(-5),
    TROUBLE_SWITCH_SERVER_LOCATION(-6),
    CONFIRMATION(-7),
    CHANGE_SERVER_LOCATION_LOADING(-8),
    CHANGE_SERVER_LOCATION_SUCCESS(-9);

    companion object {

        /**
         * A null or unmatched code, such as -10, yields UNEXPECTED, and UNEXPECTED's own code -100
         * also maps to it.
         */
        fun findByValue(type: Int?): InfoType {
            values().forEach {
                if (type != null && it.value == type) {
                    return it
                }
            }
            return UNEXPECTED
        }
    }
}
