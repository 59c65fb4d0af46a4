/*
 * QR payment progress with shorthand checks. Only NotFound counts as an error, and InProgress and
 * Accept are neither success nor error.
 */
package ru.zenrenix.www.core.presentation.bill

/**
 * Progress of a payment with the QR code: requested, accepted by the client's bank, paid, or
 * not found when the server dropped a request in progress.
 */
enum class BillPaymentWithQrStatus {
    None,
    InProgress,
    Accept,
    NotFound,
    SuccessPayment;

    val isNone: Boolean
        get() = this == None

    val isSuccess: Boolean
        get() = this == SuccessPayment

    val isError: Boolean
        get() = this == NotFound
}
