/*
 * Decodes payment QR settings and QR code messages from raw byte buffers and publishes them
 * through two BehaviorSubjects. Because they are BehaviorSubjects, each new subscriber gets the
 * latest value at once, or the default if nothing has arrived. The getters hand out hidden
 * Observables, so callers cannot push values. sendPaymentQrCodeReq only forwards an order id to
 * the injected Network.
 */
package ru.zenrenix.www.core.data.network.paymentqr

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject
import javax.inject.Singleton

import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.utils.Utils

@Singleton
class PaymentQRNetwork @Inject constructor(private val network: Network) {

    /**
     * Starts as false, so subscribers see QR payment as off until settings arrive.
     */
    private val usePaymentQRSubject = BehaviorSubject.createDefault(false)
    /**
     * Starts with status -1 and an empty QR string until a real code is decoded.
     */
    private val paymentQrLoadingSubject = BehaviorSubject.createDefault(PaymentQrResponse())

    fun observeUsePaymentQRCode(): Observable<Boolean> = usePaymentQRSubject.hide()

    fun observePaymentQrCode(): Observable<PaymentQrResponse> = paymentQrLoadingSubject.hide()

    fun receivePaymentQRSettings(inBuffer: ByteArray) {
        // Only the first byte is read. Exactly 1 means enabled and any other value means disabled.
        // An empty buffer throws.
        usePaymentQRSubject.onNext(inBuffer[0] == 1.toByte())
    }

    /**
     * The buffer layout is: bytes 0–3 hold the order id, byte 4 the status, bytes 5–8 the string
     * length, and the string starts at byte 9. For example, a length of 20 covers bytes 9–28.
     */
    fun receivePaymentQRCode(inBuffer: ByteArray) {
        val orderId = Utils.ByteaToInt(inBuffer, 0)
        val status = inBuffer[4].toInt()
        val qrLength = Utils.ByteaToInt(inBuffer, 5)
        // The string is decoded with the Network's charset, so both sides must use the same
        // encoding.
        val qrBase64String = Utils.ByteaToString(inBuffer, 9, qrLength, network.getCharsetName())

        paymentQrLoadingSubject.onNext(PaymentQrResponse(status, qrBase64String, orderId))
    }

    fun sendPaymentQrCodeReq(orderId: Int) {
        network.sendPaymentQRCodeReq(orderId)
    }

}
