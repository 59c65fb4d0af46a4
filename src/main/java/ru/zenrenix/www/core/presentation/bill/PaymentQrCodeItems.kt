package ru.zenrenix.www.core.presentation.bill

/**
 * Status of the QR payment and the QR code itself (Base64, empty when not loaded).
 */
data class PaymentQrCodeItems(
    val payStatus: BillPaymentWithQrStatus,
    val qrCode: String
)
