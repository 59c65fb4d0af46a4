/*
 * Adapts the network layer to the calendar repository contract. A fetch turns the given dates into
 * full-day date-times and passes them to the network. Results are not returned from that call;
 * they arrive on the network's own streams, which the observe methods map into domain types.
 */
package ru.zenrenix.www.carreservation.reservationcalendar.data

import io.reactivex.Observable
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import javax.inject.Inject
import ru.zenrenix.www.carreservation.reservationcalendar.domain.ReservationCalendar
import ru.zenrenix.www.carreservation.reservationcalendar.domain.ReservationCalendarCar
import ru.zenrenix.www.carreservation.reservationcalendar.domain.ReservationCalendarSettings
import ru.zenrenix.www.core.data.network.carreservation.CarReservationNetwork

class ReservationCalendarRepositoryImpl @Inject constructor(
        private val carReservationNetwork: CarReservationNetwork
) : ReservationCalendarRepository {

    override fun getCarReservations(minDate: LocalDate, maxDate: LocalDate) {
        // LocalTime.MIN and LocalTime.MAX stretch the range from midnight at the start of minDate
        // to the last nanosecond of maxDate, so reservations on the final day are still included.
        val minDateTime = LocalDateTime.of(minDate, LocalTime.MIN)
        val maxDateTime = LocalDateTime.of(maxDate, LocalTime.MAX)
        carReservationNetwork.requestReservationCalendar(minDateTime, maxDateTime)
    }

    override fun observeCarReservations(): Observable<Map<ReservationCalendar, ReservationCalendarCar>> {
        return carReservationNetwork.observeReservationCalendar()
            .map(::toReservationCalendarMap)
    }

    override fun observeReservationCalendarSettings(): Observable<ReservationCalendarSettings>{
        return carReservationNetwork.observeReservationCalendarSettings()
            .map (::toReservationCalendarSettings)
    }

}
