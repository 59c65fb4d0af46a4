/*
 * Network contract for the QR screen: the code request for an order and a stream of server
 * connection states.
 */
package ru.zenrenix.www.paymentqr.data.network

import io.reactivex.Observable
import ru.zenrenix.www.misc.Enums

interface PaymentQrCodeNetworkSource {

    /**
     * Asks the TM server for the QR code of the order; the answer comes to the bill.
     */
    fun sendQrCodeReq(orderId: Int)

    fun getServerConnection(): Observable<Enums.NetworkStateEnum>
}
