/*
 * Gives the payment QR screen two streams: whether a QR payment succeeded, and the QR code's
 * loading state. Each getter reads the stream from the injected TaximeterData every time it is
 * accessed.
 */
package ru.zenrenix.www

import io.reactivex.Observable
import javax.inject.Inject

import ru.zenrenix.www.core.presentation.bill.AppBill
import ru.zenrenix.www.core.presentation.bill.PaymentQrCodeItems
import ru.zenrenix.www.service.TaximeterData

/**
 * Adapts TaximeterData to the AppBill interface used by the payment QR screen.
 */
class AppBillImpl @Inject constructor(
    private val taximeterData: TaximeterData
) : AppBill {

    override val successPaymentWithQrObservable: Observable<Boolean>
        get() = taximeterData.successPaymentWithQrObservable

    override val qrCodeLoadingStatus: Observable<PaymentQrCodeItems>
        get() = taximeterData.paymentQrCodeStatus
}
