/*
 * Domain contract over PaymentQrCodeState: the status with the image, the connection stream, and a
 * code request that, unlike the data source's, takes no order id.
 */
package ru.zenrenix.www.paymentqr.domain

import io.reactivex.Observable
import ru.zenrenix.www.core.domain.Interactor
import ru.zenrenix.www.misc.Enums

interface PaymentQrCodeInteractor : Interactor<PaymentQrCodeState> {

    fun getQrCodeLoadingStatus(): Observable<Pair<PaymentQrLoadingStatus, QrCodeImage>>

    fun sendQrCodeReq()

    /**
     * A lost connection shows the error; a restored one asks for the code again.
     */
    fun getServerConnection(): Observable<Enums.NetworkStateEnum>
}
