/*
 * Status values the state carries to the view; isSuccess holds only for SuccessPayment.
 */
package ru.zenrenix.www.paymentqr.domain

/**
 * Progress of the payment with the QR code as the screen shows it; ErrorConnection when the TM
 * server is not reachable.
 */
enum class PaymentQrLoadingStatus {
    None,
    InProgress,
    Accept,
    NotFound,
    SuccessPayment,
    ErrorConnection;

    fun isSuccess(): Boolean = this == SuccessPayment
}
