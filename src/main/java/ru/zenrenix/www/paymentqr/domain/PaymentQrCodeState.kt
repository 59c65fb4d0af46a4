package ru.zenrenix.www.paymentqr.domain

/**
 * requestQrCode is set once the code was asked for, so a second "not found" is final.
 */
data class PaymentQrCodeState(
    val qrCodeImage: QrCodeImage = QrCodeImage.EmptyImage,
    val qrCodeStatus: PaymentQrLoadingStatus = PaymentQrLoadingStatus.None,
    val isInProgress: Boolean = true,
    val isAccepted: Boolean = false,
    val isNotFound: Boolean = false,
    val isQrReady: Boolean = false,
    val isSuccessPayment: Boolean = false,
    val errorConnection: Boolean = false,
    val requestQrCode: Boolean = false
)
