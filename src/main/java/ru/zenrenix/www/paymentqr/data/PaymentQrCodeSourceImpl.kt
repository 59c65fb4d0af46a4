/*
 * Turns the bill's QR-code loading events into a domain status paired with an image that can be
 * shown. It also exposes payment success, connection state and a blank placeholder bitmap. Each
 * event's base64 QR payload is decoded: blank text gives an empty image, SVG markup is written to
 * a file and passed by Uri, and other bytes are decoded as a bitmap. QR requests and connection
 * state come from the network source.
 */
package ru.zenrenix.www.paymentqr.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Observable
import java.io.File
import java.nio.charset.Charset
import javax.inject.Inject
import ru.zenrenix.www.R
import ru.zenrenix.www.core.presentation.bill.AppBill
import ru.zenrenix.www.misc.Enums
import ru.zenrenix.www.paymentqr.data.network.PaymentQrCodeNetworkSource
import ru.zenrenix.www.paymentqr.domain.PaymentQrLoadingStatus
import ru.zenrenix.www.paymentqr.domain.QrCodeImage

class PaymentQrCodeSourceImpl @Inject constructor(
        private val bill: AppBill,
        private val network: PaymentQrCodeNetworkSource,
        @ApplicationContext private val context: Context
) :
    PaymentQrCodeSource {

    override val successPayment: Observable<Boolean>
        get() = bill.successPaymentWithQrObservable
    /**
     * A new square ARGB bitmap, sized from the QR dimension resource, is created on every read and
     * not kept.
     */
    override val emptyQrCode: Bitmap
        get() = Bitmap.createBitmap(
            context.resources.getDimensionPixelSize(R.dimen.payment_qr_code_size),
            context.resources.getDimensionPixelSize(R.dimen.payment_qr_code_size),
            Bitmap.Config.ARGB_8888
        )
    override val serverConnection: Observable<Enums.NetworkStateEnum>
        get() = network.getServerConnection()

    override fun getQrLoadingStatus(): Observable<Pair<PaymentQrLoadingStatus, QrCodeImage>> {
        // Decoding and any file write run inside map, on whichever thread the bill emits on.
        return bill.qrCodeLoadingStatus
                .map { Pair(it.payStatus.toPaymentQrLoadingStatus(), getQrImage(it.qrCode)) }
    }

    private fun getQrImage(qrCode: String): QrCodeImage {
        // Empty or whitespace-only payloads return before any base64 decoding.
        if (qrCode.isBlank()) return QrCodeImage.EmptyImage
        // Malformed base64 makes decode throw IllegalArgumentException, which reaches subscribers
        // as a stream error.
        val bytes = Base64.decode(qrCode.toByteArray(), Base64.DEFAULT)
        // SVG content is saved to a file and passed by Uri, anything else is decoded as a bitmap
        return if (String(bytes, Charset.defaultCharset()).startsWith("<svg", true)) {
            // The file name is fixed, so each SVG payload overwrites the previous one.
            val file = File(context.filesDir.path + "/PAYMENT_QR_CODE.svg")
            file.writeBytes(String(bytes, Charset.defaultCharset()).toByteArray())
            val svgUri = Uri.fromFile(file)
            QrCodeImage.SvgImage(svgUri)
        } else {
            val bitmap =
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size, BitmapFactory.Options())
            QrCodeImage.PngImage(bitmap = bitmap)
        }
    }

    override fun sendQrCodeReq(orderId: Int) = network.sendQrCodeReq(orderId)
}
