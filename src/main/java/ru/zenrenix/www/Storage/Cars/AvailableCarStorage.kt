/*
 * Holds the car list for a shift being started and the selected car. A network subscription,
 * created when the object is first used, fills both fields. The other methods read that shared
 * state to decide on, show or name a car.
 */
package ru.zenrenix.www.Storage.Cars

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import ru.zenrenix.www.Core
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.R
import ru.zenrenix.www.Storage.Shift.ShiftManager

object AvailableCarStorage {
    var availableCars: ArrayList<AvailableCar>? = null
    var currentCar: AvailableCar? = null
    var useAvailableCars: Boolean = false

    /**
     * This emits only when a new car list arrives, and only after startShiftWithIdSubject has
     * emitted at least once. Each list is paired with the latest shift id, and handling runs on
     * the main thread.
     */
    var availCarsObserver: Disposable? = Network.getInstance().availCarsSubject
        .withLatestFrom(
            Core.startShiftWithIdSubject,
            { car: ArrayList<AvailableCar>, shiftId: Int ->
                Pair(car, shiftId)
            })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { pair ->
                this.availableCars = pair.first
                currentCar =
                    if (pair.first != null && pair.first!!.size == 1) pair.first!![0] else null
                // For example, one car with shift id 5 buys and starts shift 5, while two cars or
                // a shift id of 0 go to processStartShift.
                if (pair.second > 0 && currentCar != null) ShiftManager.buyAndStartShift(pair.second)
                else Core.processStartShift()
            },
            {
                // An error ends the subscription, so car lists arriving afterwards are not
                // handled.
                availableCars = null
                Core.showToast(R.string.no_available_cars)
            })

    fun setCurrentCar(carId: Int) {
        // This throws NoSuchElementException if no car has carId, and sets null if the list itself
        // is null.
        currentCar = availableCars?.first {
            it.id == carId
        }
    }

    /**
     * True only when cars are in use, more than one car is listed and none has been chosen yet.
     */
    fun needShowCarList(): Boolean {
        if (!useAvailableCars) return false
        return availableCars != null
                && availableCars!!.size != 0
                && currentCar == null
                && availableCars!!.size > 1
    }

    /**
     * For example, model "A", an empty mark and color "red" give "A red"; with no current car the
     * result is an empty string.
     */
    fun getCarName(): String {
        var name = ""
        if (currentCar != null) {
            if (currentCar!!.model.isNotEmpty()) name += currentCar!!.model + " "
            if (currentCar!!.mark.isNotEmpty()) name += currentCar!!.mark + " "
            if (currentCar!!.color.isNotEmpty()) name += currentCar!!.color
        }
        return name.trim()
    }
}
