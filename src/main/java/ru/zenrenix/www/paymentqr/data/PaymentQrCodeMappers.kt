/*
 * Maps each bill payment status to the screen's loading status of the same name.
 */
package ru.zenrenix.www.paymentqr.data

import ru.zenrenix.www.core.presentation.bill.BillPaymentWithQrStatus
import ru.zenrenix.www.paymentqr.domain.PaymentQrLoadingStatus

/**
 * With no else branch, a new bill status fails compilation until it is mapped; ErrorConnection
 * never comes from here.
 */
internal fun BillPaymentWithQrStatus.toPaymentQrLoadingStatus() = when (this) {
    BillPaymentWithQrStatus.None -> PaymentQrLoadingStatus.None
    BillPaymentWithQrStatus.InProgress -> PaymentQrLoadingStatus.InProgress
    BillPaymentWithQrStatus.Accept -> PaymentQrLoadingStatus.Accept
    BillPaymentWithQrStatus.NotFound -> PaymentQrLoadingStatus.NotFound
    BillPaymentWithQrStatus.SuccessPayment -> PaymentQrLoadingStatus.SuccessPayment
}
