/*
 * Sends payment-QR requests through the payment QR network and reads connection state from the
 * shared network's status subject.
 */
package ru.zenrenix.www.paymentqr.data.network

import io.reactivex.Observable
import javax.inject.Inject
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.core.data.network.paymentqr.PaymentQRNetwork
import ru.zenrenix.www.misc.Enums

class PaymentQrCodeNetworkSourceImpl @Inject constructor(
        private val network: Network,
        private val paymentQRNetwork: PaymentQRNetwork
) :
    PaymentQrCodeNetworkSource {

    override fun sendQrCodeReq(orderId: Int) {
        paymentQRNetwork.sendPaymentQrCodeReq(orderId)
    }

    /**
     * Repeated equal states are dropped, so observers see only changes.
     */
    override fun getServerConnection(): Observable<Enums.NetworkStateEnum> =
            network.connectStatusSubject.distinctUntilChanged()
}
