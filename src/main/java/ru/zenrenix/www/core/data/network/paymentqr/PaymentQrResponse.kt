/*
 * The defaults (status -1, an empty code, order id 0) mark a response that holds no real data yet.
 */
package ru.zenrenix.www.core.data.network.paymentqr

data class PaymentQrResponse(
    val status: Int = -1,
    val qrCodeString: String = "",
    val orderId: Int = 0
)
