/*
 * Bridges the shift-list stream in Core to the start-shift screen and to ShiftManager. Its
 * subscription starts in the constructor and delivers on the main thread, so a list that arrives
 * before attachView has set a view is shown nowhere. attachView sets the try-start flag and
 * requests selectable shifts. Each list is then either auto-started or passed to the view, and
 * detach clears the flag unless a shift is running and drops the subscription.
 */
package ru.zenrenix.www.shiftlist

import android.os.Handler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import ru.zenrenix.www.Core
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.ServerSettings
import ru.zenrenix.www.Storage.Shift.ShiftList
import ru.zenrenix.www.Storage.Shift.ShiftManager

class StartShiftPresenter {
    private var compositeDisposable = CompositeDisposable()

    private var shiftView: StartShiftContract? = null

    /**
     * The no-argument Handler uses the Looper of the thread that creates the presenter.
     */
    private val sendStartShiftHandler = Handler()

    private var lastShiftId: Int = 0
    private var lastNeedBuy: Boolean = false

    init {
        compositeDisposable.add(
            Core.observeShiftList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showList)
        )
    }

    fun attachView(view: StartShiftContract) {
        shiftView = view

        Core.setTryGetAndStartShift(true)
        Network.getInstance().sendShiftForSelect()
    }

    private fun showList(list: ShiftList) {
        // A single shift that is already working or has id -1 is started without buying and
        // without showing the list. For example, a list holding only a shift with id -1 leads to
        // startShift(false, -1).
        if (list.size() == 1 && (list.get(0).isWork || list.get(0).shiftID == -1)) {
            if (ServerSettings.getUseFinishShiftWithoutCoords()) {
                // When this server setting is on, the start is delayed by 3000 ms.
                sendStartShiftHandler.postDelayed({
                    startShift(false, list.get(0).shiftID)
                }, 3000)
            } else {
                startShift(false, list.get(0).shiftID)
            }
        } else {
            shiftView?.showList(list)
        }
    }

    fun startShift(needBuy: Boolean, shiftId: Int) {
        lastShiftId = shiftId
        lastNeedBuy = needBuy

        if (needBuy) {
            ShiftManager.buyAndStartShift(shiftId)
        } else {
            ShiftManager.startShift(shiftId)
        }
    }

    fun detach() {
        // The try-start flag stays set when a shift is already running.
        if (!ShiftManager.getOnShift()) Core.setTryGetAndStartShift(false)

        // clear disposes the current subscriptions but leaves the container usable.
        compositeDisposable.clear()
    }
}
