/*
 * Lists error kinds, each tagged with an integer code, and turns a code back into its constant.
 * Negative codes and the positive codes 1, 2 and 8 share one lookup.
 */
package io.zalvaro.android.core.data.ui

enum class ErrorType(val value: Int) {
    UNEXPECTED(-1),
    NO_INTERNET_CONNECTION_ON_START(-2),
    INTERNET_NOT_AVAILABLE_WITH_VPN(-3),
    SERVER_IS_NOT_AVAILABLE(-4),
    SERVER_ERROR(-5),
    CRITICAL_ERROR(-6),
    CRITICAL_ERROR_WITHOUT_OK_ACTION(-7),
    PAYMENT_ERROR(-8),
    NO_INTERNET_CONNECTION(-9),
    NO_INTERNET_CONNECTION_WITH_OK_ACTION(-10),
    NO_INTERNET_CONNECTION_NOT_HIDEABLE(-11),
    UNABLE_TO_CONNECT(-12),
    UNABLE_TO_CONNECT_WITH_OK_BUTTON(-13),
    CHANGE_PLAN_ERROR(-14),
    CUSTOM_ERROR(-15),
    CHANGE_SERVER_ERROR(-16),
    VPN_PERMISSION_DENIED(-17),
    USER_NOT_FOUND(1),
    INCORRECT_PASSWORD(2),
    INCORRECT_ACTIVATION_CODE(8);

    companion object {

        /**
         * Scans every constant in declaration order and returns the one whose value equals type. A
         * null or unknown code, such as 3, falls back to UNEXPECTED.
         */
        fun findByValue(type: Int?): ErrorType {
            values().forEach {
                if (type != null && it.value == type) {
                    return it
                }
            }
            return UNEXPECTED
        }
    }
}
