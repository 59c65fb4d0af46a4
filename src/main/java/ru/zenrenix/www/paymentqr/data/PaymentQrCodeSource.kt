/*
 * Data contract of the QR payment screen: the status paired with the image, payment success, the
 * server connection, an empty bitmap, and the request for an order's code.
 */
package ru.zenrenix.www.paymentqr.data

import android.graphics.Bitmap
import io.reactivex.Observable
import ru.zenrenix.www.misc.Enums
import ru.zenrenix.www.paymentqr.domain.PaymentQrLoadingStatus
import ru.zenrenix.www.paymentqr.domain.QrCodeImage

/**
 * The QR code of the current bill and the state of its payment.
 */
interface PaymentQrCodeSource {

    val successPayment: Observable<Boolean>

    val emptyQrCode: Bitmap

    val serverConnection: Observable<Enums.NetworkStateEnum>

    fun getQrLoadingStatus(): Observable<Pair<PaymentQrLoadingStatus, QrCodeImage>>

    fun sendQrCodeReq(orderId: Int)
}
