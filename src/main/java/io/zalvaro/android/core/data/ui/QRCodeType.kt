/*
 * Six QR code kinds; Serializable lets a value be passed in serialized form.
 */
package io.zalvaro.android.core.data.ui

import java.io.Serializable

enum class QRCodeType : Serializable {
    FAQ, SUPPORT, CHANGE_PAYMENT_TYPE, PRIVACY_POLICY, USER_AGREEMENT, CHANGE_PASSWORD
}
