/*
 * Holds the argument key under which the QR code type travels.
 */
package io.zalvaro.android.television.ui.qr_code

object QrCodeParams {
    const val QR_CODE_TYPE = "QR_CODE_TYPE"
}
