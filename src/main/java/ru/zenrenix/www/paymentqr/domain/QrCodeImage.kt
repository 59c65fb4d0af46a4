/*
 * Sealed, so a when over the image can list EmptyImage, PngImage and SvgImage without an else.
 */
package ru.zenrenix.www.paymentqr.domain

import android.graphics.Bitmap
import android.net.Uri

/**
 * The QR code as the TM server sent it: a PNG picture or an SVG file.
 */
sealed class QrCodeImage {

    object EmptyImage : QrCodeImage()

    data class PngImage(val bitmap: Bitmap) : QrCodeImage() {
        /**
         * Returns the constructor's bitmap itself.
         */
        val image: Bitmap
            get() = bitmap
    }

    data class SvgImage(val image: Uri) : QrCodeImage()
}
