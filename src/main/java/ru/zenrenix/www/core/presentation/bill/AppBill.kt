/*
 * Streams the QR screen reads: one flags a finished QR payment, the other carries each QR code
 * load with its payment status.
 */
package ru.zenrenix.www.core.presentation.bill

import io.reactivex.Observable

/**
 * Payment state of the current bill as the payment QR screen sees it.
 */
interface AppBill {

    /**
     * Emits true when the client has paid with the QR code.
     */
    val successPaymentWithQrObservable: Observable<Boolean>

    val qrCodeLoadingStatus: Observable<PaymentQrCodeItems>
}
