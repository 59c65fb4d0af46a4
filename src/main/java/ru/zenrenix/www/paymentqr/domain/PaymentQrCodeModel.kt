/*
 * Drives payment-QR screen state from two streams: QR loading events and server connection
 * changes. A NotFound or None result triggers one automatic request. A later such result marks the
 * state not found. Losing the connection sets an error state. When the connection returns, an
 * errored state resends the request, unless the current status already reports success.
 */
package ru.zenrenix.www.paymentqr.domain

import io.reactivex.Observable
import javax.inject.Inject
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain
import ru.zenrenix.www.misc.Enums
import ru.zenrenix.www.paymentqr.data.PaymentQrCodeSource

class PaymentQrCodeModel @Inject constructor(
        schedulers: RxSchedulers,
        private val repository: PaymentQrCodeSource,
        private val orderId: Int
) : BaseModel<PaymentQrCodeState>(PaymentQrCodeState(), schedulers), PaymentQrCodeInteractor {

    override fun getQrCodeLoadingStatus(): Observable<Pair<PaymentQrLoadingStatus, QrCodeImage>> {
        return repository.getQrLoadingStatus()
                .ioToMain(schedulers)
                .doOnNext { (status, qrCode) ->
                    if (orderId <= 0) {
                        // With a non-positive order id, each event only sets the connection-error
                        // state and skips all status handling below.
                        setDisconnectState()
                        return@doOnNext
                    }
                    when (status) {
                        // Only Accept puts the decoded image into state.
                        PaymentQrLoadingStatus.Accept -> updateState { prevState -> prevState.copy(qrCodeImage = qrCode) }
                        // The first such event sets requestQrCode and sends a request; later ones
                        // mark not found. For example, None then None gives one request, then the
                        // NotFound flags, even though the incoming status was None.
                        PaymentQrLoadingStatus.NotFound, PaymentQrLoadingStatus.None -> {
                            updateState { prevState -> prevState.copy(qrCodeImage = QrCodeImage.EmptyImage) }
                            if (state.requestQrCode) {
                                updateState { prevState ->
                                    prevState.copy(
                                        qrCodeStatus = PaymentQrLoadingStatus.NotFound,
                                        isInProgress = false,
                                        isAccepted = false,
                                        isNotFound = true,
                                        isQrReady = false
                                    )
                                }
                            } else {
                                updateState { prevState -> prevState.copy(requestQrCode = true) }
                                repository.sendQrCodeReq(orderId)
                            }
                        }
                        else -> Unit
                    }
                    // None keeps the flags set above. Any other status, including ones the when
                    // ignores, rewrites all five flags from the status. InProgress, for example,
                    // sets only isInProgress true.
                    if (status != PaymentQrLoadingStatus.None)
                        updateState { prevState ->
                            prevState.copy(
                                qrCodeStatus = status,
                                isInProgress = status == PaymentQrLoadingStatus.InProgress,
                                isAccepted = status == PaymentQrLoadingStatus.Accept,
                                isNotFound = status == PaymentQrLoadingStatus.NotFound,
                                isQrReady = status == PaymentQrLoadingStatus.Accept,
                                isSuccessPayment = status == PaymentQrLoadingStatus.SuccessPayment
                            )
                        }
                }
    }

    /**
     * Marks the request in progress and clears the not-found and connection-error flags before
     * sending with the injected order id.
     */
    override fun sendQrCodeReq() {
        updateState { prevState ->
            prevState.copy(
                qrCodeStatus = PaymentQrLoadingStatus.InProgress,
                isInProgress = true,
                isNotFound = false,
                errorConnection = false
            )
        }
        return repository.sendQrCodeReq(orderId)
    }

    override fun getServerConnection(): Observable<Enums.NetworkStateEnum> {
        return repository.serverConnection
            .ioToMain()
            .doOnNext {
                // Once the status reports success, connection events only clear the error flag and
                // never set disconnect state or resend.
                if (state.qrCodeStatus.isSuccess()) {
                    updateState { prevState ->
                        prevState.copy(
                            errorConnection = false
                        )
                    }
                    return@doOnNext
                }
                // A reconnect resends only after a disconnect set errorConnection. sendQrCodeReq
                // clears that flag, so later connected events do not resend again.
                if (it == Enums.NetworkStateEnum.disconnected) {
                    setDisconnectState()
                } else {
                    if (state.errorConnection) sendQrCodeReq()
                }
            }
    }

    /**
     * isAccepted, isQrReady and the image are left as they were.
     */
    private fun setDisconnectState() {
        updateState { prevState ->
            prevState.copy(
                qrCodeStatus = PaymentQrLoadingStatus.ErrorConnection,
                isInProgress = false,
                errorConnection = true
            )
        }
    }
}
