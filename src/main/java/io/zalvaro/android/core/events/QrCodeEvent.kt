/*
 * Sealed events for requesting a QR code of a given QRCodeType and delivering the result, whose
 * Bitmap may be null.
 */
package io.zalvaro.android.core.events

import android.graphics.Bitmap
import io.zalvaro.android.core.data.ui.QRCodeType

sealed class QrCodeEvent {
    data class GenerateQrCode(
        val qrCodeType: QRCodeType,
    ) : QrCodeEvent()

    data class QrCodeReady(
        val bitmap: Bitmap?,
    ) : QrCodeEvent()
}
