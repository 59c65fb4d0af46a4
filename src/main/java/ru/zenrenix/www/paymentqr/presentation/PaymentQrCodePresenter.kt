/*
 * Bridges the QR interactor and the view. On the first view attach it keeps the interactor's
 * status and connection streams subscribed until the presenter is destroyed, and links fields of
 * PaymentQrCodeState to render calls. The refresh button sends the code request again.
 */
package ru.zenrenix.www.paymentqr.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.paymentqr.domain.PaymentQrCodeInteractor
import ru.zenrenix.www.paymentqr.domain.PaymentQrCodeState

@InjectViewState
class PaymentQrCodePresenter @Inject constructor(
    interactor: PaymentQrCodeInteractor
) : BasePresenter<PaymentQrCodeState, PaymentQrCodeView, PaymentQrCodeInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Subscribed without onNext, so their values matter only for what subscribing makes the
        // interactor do; an error is logged and ends that stream.
        disposeOnDestroy(
            interactor.getQrCodeLoadingStatus().subscribeBy(onError = LogUtils::error),
            interactor.getServerConnection().subscribeBy(onError = LogUtils::error)
        )

        mapStateToRender(PaymentQrCodeState::qrCodeStatus, viewState::renderLoadingStatus)
        mapStateToRender(PaymentQrCodeState::qrCodeImage, viewState::renderQrCode)
        mapStateToRender(PaymentQrCodeState::isInProgress, viewState::renderProgressBar)
        mapStateToRender(PaymentQrCodeState::isQrReady, viewState::renderQrCodeVisibility)
        mapStateToRender(PaymentQrCodeState::isQrReady, viewState::renderTitle)
        mapStateToRender(PaymentQrCodeState::isSuccessPayment, viewState::renderSuccessPayment)
        // A lost connection and a code not found share the error text and the refresh button, so
        // both cases offer a retry.
        mapStateToRender({ it.errorConnection || it.isNotFound }, viewState::renderErrorConnection)
        mapStateToRender({ it.errorConnection || it.isNotFound }, viewState::renderRefreshButton)
    }

    fun onRefreshClick() {
        interactor.sendQrCodeReq()
    }
}
