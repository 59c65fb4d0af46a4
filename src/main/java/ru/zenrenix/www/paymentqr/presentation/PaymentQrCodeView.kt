/*
 * Render calls the presenter makes on the QR screen. AddToEndSingle keeps only the latest call of
 * each method in the view state, so a view that attaches again gets each method once, with its
 * newest value.
 */
package ru.zenrenix.www.paymentqr.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.paymentqr.domain.PaymentQrCodeState
import ru.zenrenix.www.paymentqr.domain.PaymentQrLoadingStatus
import ru.zenrenix.www.paymentqr.domain.QrCodeImage

interface PaymentQrCodeView : BaseView<PaymentQrCodeState> {

    @AddToEndSingle
    fun renderLoadingStatus(status: PaymentQrLoadingStatus)

    @AddToEndSingle
    fun renderQrCode(qrCode: QrCodeImage)

    @AddToEndSingle
    fun renderProgressBar(visible: Boolean)

    @AddToEndSingle
    fun renderQrCodeVisibility(visible: Boolean)

    @AddToEndSingle
    fun renderTitle(visible: Boolean)

    @AddToEndSingle
    fun renderSuccessPayment(visible: Boolean)

    /**
     * Also called with true when the code was not found.
     */
    @AddToEndSingle
    fun renderErrorConnection(visible: Boolean)

    @AddToEndSingle
    fun renderRefreshButton(visible: Boolean)
}
