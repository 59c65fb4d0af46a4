/*
 * The calc view attaches once it exists and detaches when it goes; in between, the presenter
 * listens to TaximeterData.updateTaximeterSubject on the main thread and to the calc timer, and
 * turns each signal into a view call. Taximeter data is never cached: every use reads
 * Core.getTaximeterDataUnsafe() again, and each action returns early while it is null. Button
 * actions change TaximeterData first, then redraw the state.
 */
package ru.zenrenix.www.ui.fragments

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import ru.zenrenix.www.Core
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.service.TaximeterData

/**
 * Connects the taximeter screen with TaximeterData: start, pause, stopping mode, script buttons
 * and the calculation of the order, and pushes every taximeter change to the view.
 */
class TaximeterPresenter {
    /**
     * Null outside attach and detach; every view call goes through ?. and is dropped then.
     */
    private var calcView: TaximeterCalcContract? = null
    private var updates: Disposable? = null

    private val taximeterData: TaximeterData?
        get() = Core.getTaximeterDataUnsafe()

    /**
     * Only CALC_ROUTE reaches the view: ticks show route progress, and the finish shows the bill
     * that calcOrder could not show at once.
     */
    private val calcTimerListener = object : TimerContract {
        override fun onTimerTick(type: TaximeterTimerType, text: String) {
            if (type == TaximeterTimerType.CALC_ROUTE) calcView?.updateProgressRoute(text)
        }

        override fun onTimerFinish(type: TaximeterTimerType) {
            if (type == TaximeterTimerType.CALC_ROUTE) calcView?.showBill()
        }
    }

    fun attachTaximeterCalc(view: TaximeterCalcContract) {
        calcView = view
        taximeterData?.initCalcTimerListener(calcTimerListener)
        // Disposing the previous subscription keeps a second attach from receiving every update
        // twice.
        updates?.dispose()
        updates = TaximeterData.updateTaximeterSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when (it) {
                    TaximeterUpdateType.TAXIMETER -> calcView?.updateView()
                    TaximeterUpdateType.STATE -> updateByTaximeterState(false)
                    // When the order is gone the screen leaves for home instead of drawing stale
                    // data.
                    TaximeterUpdateType.ORDER ->
                        if (taximeterData?.isExistOrder == true) updateByTaximeterData()
                        else calcView?.navigateToHome()
                    null -> {}
                }
            }, LogUtils::error)
    }

    fun detachCalcView() {
        updates?.dispose()
        updates = null
        calcView = null
    }

    fun updateByTaximeterData() {
        val data = taximeterData ?: return
        // A null script list becomes empty, which also hides the service button: a visible tariff
        // button with no scripts gives visibilityServiceBtn false.
        val scripts = data.scriptBtnsList ?: ArrayList()
        calcView?.updateByTaximeterData(
            TaximeterItems(
                caption = data.caption,
                calcSumByFix = !data.calcByTaximeter,
                sumStr = data.sumStr ?: "",
                tripTime = data.tripTimeSecInStr ?: "",
                tripDistance = data.tripDistance,
                speed = data.speed,
                visibilityServiceBtn = data.isVisibleTariffButton && scripts.isNotEmpty(),
                scriptList = scripts,
                isEnableCalcButton = data.isEnableCalcButton,
            )
        )
    }

    fun updateByTaximeterState(startPausing: Boolean) {
        val data = taximeterData ?: return
        calcView?.updateByState(
            data.state, data.visibilityPausingBtn, data.visibilityStopingBtn,
            data.stoppingMode, startPausing
        )
    }

    /** Start when not started or paused; pause a running taximeter. */
    fun startOrPause() {
        val data = taximeterData ?: return
        // Not started or paused starts it, running pauses it; the redraw then passes true only
        // when the taximeter is running after the call, as after a start that took effect.
        if (!data.state.isStarted || data.state.isStoped) data.start() else data.stop()
        updateByTaximeterState(!data.state.isStoped)
    }

    fun setStopMode() {
        val data = taximeterData ?: return
        data.startOrEndStoppingMode()
        updateByTaximeterState(false)
    }

    fun updateRoutePointChecked() {
        taximeterData?.updateRoutePoint()
    }

    /** A combined order asks first; force is the driver's confirmation. */
    fun calcOrder(force: Boolean) {
        val data = taximeterData ?: return
        val order = data.orderData
        // Example: an unconfirmed combined order with two linked orders asks first with (true,
        // false); calling again with force true goes on to calculate.
        if (!force && order != null && order.isCombinedOrders && !order.combinedOrders.isEmpty()) {
            calcView?.showProgressOrDialog(true, false)
            return
        }
        // True means the bill is ready now; otherwise route progress is shown and
        // calcTimerListener shows the bill when CALC_ROUTE finishes.
        if (data.calcOrderAndShowBill()) calcView?.showBill()
        else calcView?.showProgressOrDialog(false, true)
    }

    /** One script button runs at once, several open the chooser. */
    fun clickService() {
        val scripts = taximeterData?.scriptBtnsList ?: return
        // A single script runs straight away with a null view passed to its listener; the service
        // button is shown only when the list is not empty.
        if (scripts.size == 1) scripts[0].listener?.onClick(null)
        else calcView?.openListTariffButton(scripts)
    }
}
