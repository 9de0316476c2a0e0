/*
 * Turns a requested QR code type into a link, encodes it as a QR bitmap, makes its white pixels
 * transparent and publishes the result on a shared flow. The work runs in viewModelScope. Any
 * exception on that path ends in a QrCodeReady event carrying null instead of a bitmap, so the
 * collector always gets an answer.
 */
package io.zalvaro.android.core.ui.qr

import android.graphics.Bitmap
import android.graphics.Color

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder

import io.zalvaro.android.core.data.AppLanguage
import io.zalvaro.android.core.data.ui.QRCodeType
import io.zalvaro.android.core.di.use_case.GetLocaleUseCase
import io.zalvaro.android.core.events.QrCodeEvent
import io.zalvaro.android.core.utils.getDp

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.runBlocking

class QrCodeViewModel @Inject constructor(private val getLocaleUseCase: GetLocaleUseCase) :
    ViewModel() {

    /**
     * With no replay and no buffer, emit suspends until every active collector has taken the
     * event, and an event emitted while nothing collects is lost.
     */
    private val _liveEvent = MutableSharedFlow<QrCodeEvent>()
    val liveEvent: SharedFlow<QrCodeEvent> = _liveEvent.asSharedFlow()

    fun handleEvent(event: QrCodeEvent) {
        // Only GenerateQrCode triggers work; every other QrCodeEvent is ignored.
        when (event) {
            is QrCodeEvent.GenerateQrCode -> handleGenerateQrCode(event.qrCodeType)
            else -> {}
        }
    }

    private fun handleGenerateQrCode(qrCodeType: QRCodeType) {
        viewModelScope.launch {
            runCatching {
                // Only the two legal documents get the locale suffix check; every other type maps
                // to a fixed link.
                val url = when (qrCodeType) {
                    QRCodeType.USER_AGREEMENT -> getRussianLocaleIfNeeded("https://legal.example/public_offer")
                    QRCodeType.PRIVACY_POLICY -> getRussianLocaleIfNeeded("https://legal.example/privacy_policy")
                    QRCodeType.CHANGE_PASSWORD -> "https://auth.example/wp-login.php?action=lostpassword"
                    QRCodeType.SUPPORT -> "https://t.me/example_support_bot"
                    QRCodeType.FAQ -> "https://help.example/knowledgebase"
                    QRCodeType.CHANGE_PAYMENT_TYPE -> "https://account.example/"
                }

                val encoder = BarcodeEncoder()
                // Width and height are the same value, so the code comes out square.
                val bitmap = encoder.encodeBitmap(
                    url,
                    BarcodeFormat.QR_CODE,
                    300.getDp(),
                    300.getDp()
                )

                val bitmapWithoutWhitePixels = removeWhitePixels(bitmap)
                // Recycling is safe only after removeWhitePixels, because that function reads the
                // pixels and builds a separate bitmap from the copied array.
                bitmap?.recycle()
                sendEvent(QrCodeEvent.QrCodeReady(bitmapWithoutWhitePixels))
            }.getOrElse {
                sendEvent(QrCodeEvent.QrCodeReady(null))
            }
        }
    }

    // Appends the "_ru" suffix to the link when the app language is Russian
    private fun getRussianLocaleIfNeeded(url: String): String =
        if (runBlocking { getLocaleUseCase.invoke() } == AppLanguage.RUSSIAN)
            "${url}_ru"
        else
            url

    /**
     * A null input yields null. Only exact opaque white becomes transparent, and other shades are
     * kept. For a 600×600 source, the array holds 360000 ints.
     */
    private fun removeWhitePixels(src: Bitmap?): Bitmap? {
        src?.let { bitmap ->
            val width = bitmap.width
            val height = bitmap.height
            val pixels = IntArray(width * height)


            // A stride equal to width packs the rows back to back, so index i maps to row i /
            // width and column i % width.
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

            for (i in pixels.indices) {
                if (pixels[i] == Color.WHITE) {
                    pixels[i] = Color.TRANSPARENT
                }
            }

            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        }
        return null
    }

    private suspend fun sendEvent(event: QrCodeEvent) {
        _liveEvent.emit(event)
    }
}
