/*
 * Sits between PaymentQrCodePresenter and its views. Each PaymentQrCodeView call becomes a command
 * object, is stored in viewCommands under the AddToEndSingle strategy, and is then passed to every
 * attached view; with no view attached, the call is only stored. Each kind of command keeps only
 * its newest instance, so the stored list holds at most one command per method, nine in all.
 */
package ru.zenrenix.www.paymentqr.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import ru.zenrenix.www.paymentqr.domain.PaymentQrCodeState
import ru.zenrenix.www.paymentqr.domain.PaymentQrLoadingStatus
import ru.zenrenix.www.paymentqr.domain.QrCodeImage

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `PaymentQrCodeView$$State` : MvpViewState<PaymentQrCodeView>(), PaymentQrCodeView {
    /**
     * Holds the status to pass on when the stored list is applied to a view; the string is the
     * method name.
     */
    inner class RenderLoadingStatusCommand(val status: PaymentQrLoadingStatus) :
        ViewCommand<PaymentQrCodeView>("renderLoadingStatus", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PaymentQrCodeView) {
            mvpView.renderLoadingStatus(status)
        }
    }

    override fun renderLoadingStatus(status: PaymentQrLoadingStatus) {
        val command = RenderLoadingStatusCommand(status)
        // Recording happens before the view check, so the newest status is kept even when no view
        // is attached; for example, InProgress then Accept with no view leaves only Accept stored.
        viewCommands.beforeApply(command)

        // Nothing more to do while detached; the stored command reaches the view when it attaches.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderLoadingStatus(status)
        }

        // afterApply lets the strategy act once the views have had the call.
        viewCommands.afterApply(command)
    }

    /**
     * Holds the image, whether empty, PNG or SVG, to show when applied.
     */
    inner class RenderQrCodeCommand(val qrCode: QrCodeImage) :
        ViewCommand<PaymentQrCodeView>("renderQrCode", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PaymentQrCodeView) {
            mvpView.renderQrCode(qrCode)
        }
    }

    /**
     * Same store-then-deliver order as renderLoadingStatus; only the last image survives while no
     * view is attached.
     */
    override fun renderQrCode(qrCode: QrCodeImage) {
        val command = RenderQrCodeCommand(qrCode)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderQrCode(qrCode)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Holds whether the progress bar shows; it comes from isInProgress, which is true in a fresh
     * state.
     */
    inner class RenderProgressBarCommand(val visible: Boolean) :
        ViewCommand<PaymentQrCodeView>("renderProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PaymentQrCodeView) {
            mvpView.renderProgressBar(visible)
        }
    }

    /**
     * Calling with true and then false while detached keeps only the false command, so the view
     * attaches with the bar hidden.
     */
    override fun renderProgressBar(visible: Boolean) {
        val command = RenderProgressBarCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderProgressBar(visible)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Holds the code's visibility; the presenter derives it from isQrReady.
     */
    inner class RenderQrCodeVisibilityCommand(val visible: Boolean) :
        ViewCommand<PaymentQrCodeView>("renderQrCodeVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PaymentQrCodeView) {
            mvpView.renderQrCodeVisibility(visible)
        }
    }

    override fun renderQrCodeVisibility(visible: Boolean) {
        val command = RenderQrCodeVisibilityCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderQrCodeVisibility(visible)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Takes the same isQrReady value as the visibility command, but as a separate kind it is
     * stored separately, so both survive.
     */
    inner class RenderTitleCommand(val visible: Boolean) :
        ViewCommand<PaymentQrCodeView>("renderTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PaymentQrCodeView) {
            mvpView.renderTitle(visible)
        }
    }

    override fun renderTitle(visible: Boolean) {
        val command = RenderTitleCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderTitle(visible)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Holds whether the success state shows, taken from isSuccessPayment.
     */
    inner class RenderSuccessPaymentCommand(val visible: Boolean) :
        ViewCommand<PaymentQrCodeView>("renderSuccessPayment", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PaymentQrCodeView) {
            mvpView.renderSuccessPayment(visible)
        }
    }

    override fun renderSuccessPayment(visible: Boolean) {
        val command = RenderSuccessPaymentCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderSuccessPayment(visible)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Holds whether the error shows; true for a lost connection and also for a code not found.
     */
    inner class RenderErrorConnectionCommand(val visible: Boolean) :
        ViewCommand<PaymentQrCodeView>("renderErrorConnection", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PaymentQrCodeView) {
            mvpView.renderErrorConnection(visible)
        }
    }

    override fun renderErrorConnection(visible: Boolean) {
        val command = RenderErrorConnectionCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderErrorConnection(visible)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Receives the same value as the error command, so the refresh button appears and hides
     * together with the error text.
     */
    inner class RenderRefreshButtonCommand(val visible: Boolean) :
        ViewCommand<PaymentQrCodeView>("renderRefreshButton", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PaymentQrCodeView) {
            mvpView.renderRefreshButton(visible)
        }
    }

    override fun renderRefreshButton(visible: Boolean) {
        val command = RenderRefreshButtonCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderRefreshButton(visible)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Holds a whole PaymentQrCodeState; the newest one replaces any state stored earlier.
     */
    inner class SetStateCommand(val state: PaymentQrCodeState) :
        ViewCommand<PaymentQrCodeView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PaymentQrCodeView) {
            mvpView.setState(state)
        }
    }

    /**
     * Follows the same store-then-deliver steps as the render methods.
     */
    override fun setState(state: PaymentQrCodeState) {
        val command = SetStateCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setState(state)
        }

        viewCommands.afterApply(command)
    }
}
