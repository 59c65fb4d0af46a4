/*
 * Holds the driver's current reserved-car state as a process-wide singleton, filled by four
 * Network subject subscriptions that start when the object is first touched and deliver on the
 * main thread. Car, result, deadline and already-reserved events write the shared fields, and car
 * and result events also push the current car to updateCarReservation. Screens read the fields
 * through the visibility and text helpers. processReservationCar sends accept or release requests,
 * and their outcome returns through the result subscription. init clears canAccept and canRelease,
 * so both must be set again before any reservation control can show.
 */
package ru.zenrenix.www.Storage.Cars

import android.app.Activity
import android.text.Spannable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import ru.zenrenix.www.Core
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.R
import ru.zenrenix.www.ServerSettings
import ru.zenrenix.www.TextEditor
import ru.zenrenix.www.interfaces.UpdateValueListener
import ru.zenrenix.www.utils.Utils

object ReservationCarStorage {


    //Публичные переменные

    var updateCarReservation: UpdateValueListener? = null

    /**
     * Null means there is no car to reserve; the observers, the text helpers and
     * processReservationCar all branch on this.
     */
    var carToReserve: AvailableCar? = null
    var carToReserveTime: Int = 0
    /**
     * These permission flags decide both visibility and which request is sent; init resets both to
     * false.
     */
    var canAccept = false
    var canRelease = false

    var carIsAlreadyReserved: Boolean = false

    /**
     * Set only by a successful release; a new car event or init clears it again.
     */
    var finishedReservationCar = false


    //Подписчики и реагирование на событие

    var carToReserveObserver: Disposable? = Network.getInstance().carToReserveSubject
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            // The server's id 0 is treated as no car, so the field becomes null instead of holding
            // an empty object.
            carToReserve = if (it.id == 0) null else it
            finishedReservationCar = false
            updateCarReservation?.update(carToReserve)
        }, { carToReserve = null })

    var reservedCarObserver: Disposable? = Network.getInstance().reservedCarResultSubject
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            // Result 0 is success, and each listed code picks a warning text; any other code or
            // type leaves message empty, so no toast appears, but the listener is still called.
            var message = ""
            when (it.type) {
                ReservationCarType.ACCEPT -> {
                    when (it.result) {
                        0 -> {
                                // Marking the car as WORK lets the release branch of
                                // processReservationCar apply to it.
                                carToReserve?.reservationStatus = ReservationCarState.WORK.state
                                message = Core.getString(R.string.s_car_reserving_car_is_accepted)
                        }
                        1 -> message = Core.getString(R.string.s_reservation_car_accept_warning_1)
                        2 -> message = Core.getString(R.string.s_reservation_car_accept_warning_2)
                        3 -> message = Core.getString(R.string.s_reservation_car_accept_warning_3)
                        4 -> message = Core.getString(R.string.s_reservation_car_accept_warning_4)
                        5 -> message = Core.getString(R.string.s_reservation_car_accept_warning_5)
                        6 -> message = Core.getString(R.string.s_reservation_car_accept_warning_6)
                        7 -> message = Core.getString(R.string.s_reservation_car_accept_warning_7)
                        8 -> message = Core.getString(R.string.s_reservation_car_accept_warning_8)
                        9 -> message = Core.getString(R.string.s_reservation_car_accept_warning_9)
                    }
                }
                ReservationCarType.RELEASE -> {
                    when (it.result) {
                        0 -> {
                                // After this, needFinishReservationCar returns true until a new
                                // car arrives or init runs.
                                carToReserve = null
                                finishedReservationCar = true
                                message = Core.getString(R.string.s_car_is_released)
                        }
                        1 -> message = Core.getString(R.string.s_reservation_car_release_warning_1)
                        2 -> message = Core.getString(R.string.s_reservation_car_release_warning_2)
                        3 -> message = Core.getString(R.string.s_reservation_car_release_warning_3)
                        4 -> message = Core.getString(R.string.s_reservation_car_release_warning_4)
                        5 -> message = Core.getString(R.string.s_reservation_car_release_warning_5)
                        6 -> message = Core.getString(R.string.s_reservation_car_release_warning_6)
                        7 -> message = Core.getString(R.string.s_reservation_car_release_warning_7)
                    }
                }
                else -> {}
            }

            if (message.isNotEmpty())
                Core.showToast(message)

            updateCarReservation?.update(carToReserve)
        }, {
            // Any stream error shows the first accept warning whatever the request type, and
            // RxJava then ends this subscription.
            Core.showToast(R.string.s_reservation_car_accept_warning_1)
        })

    var carToReserveTimeObserver: Disposable? = Network.getInstance().carToReserveTimeSubject
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            carToReserveTime = it
        }, {
            // On error the deadline falls back to 0, which disables the time condition in
            // getMenuCarReservationVisible.
            carToReserveTime = 0
        })

    var alreadyOnReservedCarObserver: Disposable? = Network.getInstance().driverOnReservedCar
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            carIsAlreadyReserved = it
        }, {
            carIsAlreadyReserved = false
        })


    fun getCarReservationVisible(): Boolean {

        if (!canAccept && !canRelease)
            return false

        // A null car maps to -1 and gives false; for example, status 1 with canRelease false gives
        // false even when canAccept is true.
        return when (carToReserve?.reservationStatus ?: -1) {

            0 -> canAccept
            1 -> canRelease
            else -> false

        }

    }

    fun getCarName(): String {
        // Fields are joined with single spaces; trim removes only outer spaces, for example when
        // color is empty.
        return if (carToReserve != null) {
            ("${carToReserve!!.model} ${carToReserve!!.mark} ${carToReserve!!.carNumber} ${carToReserve!!.color}"
              )
                .trim()
        } else {
            Core.getString(R.string.s_no_data)
        }
    }

    fun getCarName(activity: Activity): Spannable {

        val textEditor = TextEditor(activity)

        if (carToReserve != null) {

            return textEditor
                .append(("${carToReserve!!.model} " +
                      "${carToReserve!!.mark} ")
                       .trim())
                .spannable

        } else {
            // Without a car the placeholder is appended in small text instead of the car text.
            textEditor.appendSmall(Core.getString(R.string.s_no_data))
        }

        return textEditor.spannable

    }

    fun getOldPeriodForPanel(activity: Activity, startTimeStr: String, finishTimeStr: String): Spannable {

        val textEditor = TextEditor(activity)

        // Both times are required; if either is empty, an empty spannable is returned.
        if (startTimeStr.isNotEmpty() && finishTimeStr.isNotEmpty()) {

            textEditor
                .append(R.string.beginning)
                .append(": ")
                .append(startTimeStr)
                .br()
                .append(R.string.ending)
                .append(": ")
                .append(finishTimeStr)
        }

        return textEditor.spannable

    }


    //Отправка на сервер освобождения или принятия забронированной машины
    fun processReservationCar(comment: String) {

        if (carToReserve == null) return

        // Release wins when allowed and the car is in WORK state; otherwise canAccept sends an
        // accept with the comment, and with neither flag nothing is sent.
        when {
            canRelease && carToReserve?.reservationStatus == ReservationCarState.WORK.state -> {
                Network.getInstance().sendReleaseReservedCar(carToReserve!!.reservationId)
            }
            canAccept -> {
                Network.getInstance().sendAcceptReservedCar(carToReserve!!.reservationId, comment)
            }
        }

    }




    fun getMenuCarReservationVisible() : Boolean {

            // A driver already on a reserved car sees the menu regardless of deadline or car.
            if (carIsAlreadyReserved) return true

            // Utils.getTimeZoneOffset is added to the millisecond server time before the division,
            // so the comparison uses shifted seconds.
            val curTime = ((Core.getServerCurrentTimeMillis() + Utils.getTimeZoneOffset()) / 1000).toInt()

            //Если время еще не вышло или оно вообще не задано, то бт не показываем.
            if ((carToReserveTime != 0 && curTime >= carToReserveTime) || carToReserve != null)
                return true

        return false

    }

    /**
     * Only the permission and finished flags are reset; the car, the deadline and the listener
     * stay as they are.
     */
    fun init() {
        canAccept = false
        canRelease = false

        finishedReservationCar = false
    }

    fun needFinishReservationCar() = finishedReservationCar && carToReserve == null


    /**
     * Seconds left until the car's finishTime, never negative, and 0 when there is no car.
     */
    private val secBeforeFinishReserve: Int
        get() {
            if (carToReserve == null)
                return 0

            val serverTimeOfCompletion = Date(Core.getServerCurrentTimeMillis())
            // Date.timezoneOffset is in minutes and positive west of UTC, so at UTC+3 it is -180
            // and 10800 s are added; the server offset is in hours.
            val currentServerTime = (((serverTimeOfCompletion.time / 1000).toInt()
                    - serverTimeOfCompletion.timezoneOffset * 60)
                    + ServerSettings.getServerTimeOffset() * 60 * 60)

            // For example, finishTime 5000 and current time 3200 give 1800; a current time of 5200
            // gives 0.
            return if (carToReserve!!.finishTime - currentServerTime >= 0) carToReserve!!.finishTime - currentServerTime else 0
        }

    /**
     * True with no car, or when the driver is already on the reserved car and at most 3600 s
     * remain; 1800 s left gives true, 4000 s gives false.
     */
    fun needShowReturnHome() = carToReserve == null || (secBeforeFinishReserve <= 3600 && carIsAlreadyReserved)



    /**
     * Returns 0 with no car, the same id the server uses for no car.
     */
    fun getCarId() = carToReserve?.id ?: 0

}
