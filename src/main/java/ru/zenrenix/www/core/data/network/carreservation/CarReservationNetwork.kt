/*
 * Declares the car reservation contract: streams of calendar settings and calendar maps, a
 * calendar request for a time range, and receive methods that take settings values or a raw
 * calendar buffer.
 */
package ru.zenrenix.www.core.data.network.carreservation

import io.reactivex.Observable
import java.time.LocalDateTime

interface CarReservationNetwork {

    fun observeReservationCalendarSettings(): Observable<ReservationCalendarSettingsResponse>

    fun observeReservationCalendar(): Observable<ReservationCalendarMapResponse>

    fun requestReservationCalendar(startTime: LocalDateTime, endTime: LocalDateTime)

    fun receiveCarReservationCalendarSettings(
        allowCarReservationSchedule: Boolean,
        carReservationScheduleDays: Int
    )

    fun receiveCarReservationCalendar(inBuffer: ByteArray)
}
