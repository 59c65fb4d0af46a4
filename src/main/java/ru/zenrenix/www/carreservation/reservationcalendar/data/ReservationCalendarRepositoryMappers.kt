/*
 * Turns car reservation network responses into domain objects. The calendar response becomes a map
 * from each reservation to its car, and the settings response is copied field by field. The
 * private extensions do the per-item work: statuses translate one to one, and each reservation
 * time goes through the shared seconds-to-LocalDateTime helper.
 */
package ru.zenrenix.www.carreservation.reservationcalendar.data

import java.time.LocalDateTime
import ru.zenrenix.www.carreservation.reservationcalendar.domain.ReservationCalendar
import ru.zenrenix.www.carreservation.reservationcalendar.domain.ReservationCalendarCar
import ru.zenrenix.www.carreservation.reservationcalendar.domain.ReservationCalendarSettings
import ru.zenrenix.www.carreservation.reservationcalendar.domain.ReservationCalendarStatus
import ru.zenrenix.www.core.data.network.carreservation.ReservationCalendarCarResponse
import ru.zenrenix.www.core.data.network.carreservation.ReservationCalendarMapResponse
import ru.zenrenix.www.core.data.network.carreservation.ReservationCalendarResponse
import ru.zenrenix.www.core.data.network.carreservation.ReservationCalendarSettingsResponse
import ru.zenrenix.www.core.data.network.carreservation.ReservationCalendarStatusResponse
import ru.zenrenix.www.core.presentation.extensions.epochMilliToLocalDateTime

/**
 * Each entry is split into reservation and car. If two reservations are equal as keys, toMap keeps
 * the later pair and drops the earlier one.
 */
internal fun toReservationCalendarMap(response: ReservationCalendarMapResponse): Map<ReservationCalendar, ReservationCalendarCar> =
    response.reservationCalendar
        .map { (reservation, car) -> reservation.toReservationCalendar() to car.toReservationCalendarCar() }
        .toMap()

internal fun toReservationCalendarSettings(response: ReservationCalendarSettingsResponse): ReservationCalendarSettings =
    ReservationCalendarSettings(
        allowCarReservationSchedule = response.allowCarReservationSchedule,
        isCarReservationScheduleDaysUnlimited = response.isCarReservationScheduleDaysUnlimited,
        carReservationScheduleDays = response.carReservationScheduleDays
    )

/**
 * Only status and the four times are converted. The remaining fields pass through unchanged.
 */
private fun ReservationCalendarResponse.toReservationCalendar(): ReservationCalendar =
    ReservationCalendar(
        id = id,
        typeId = typeId,
        type = type,
        status = status.toReservationCalendarStatus(),
        planStartTime = planStartTime.toLocalDateTime(),
        planFinishTime = planFinishTime.toLocalDateTime(),
        factStartTime = factStartTime.toLocalDateTime(),
        factFinishTime = factFinishTime.toLocalDateTime(),
        extraHours = extraHours,
        sum = sum
    )

private fun ReservationCalendarCarResponse.toReservationCalendarCar(): ReservationCalendarCar =
    ReservationCalendarCar(
        carId = carId,
        carColor = carColor,
        carModel = carModel,
        carRegistrationNumber = carRegistrationNumber,
        carDescription = carDescription,
        carInventoryNumber = carInventoryNumber
    )

/**
 * The when has no else branch, so a new response constant will not compile until it is mapped
 * here.
 */
private fun ReservationCalendarStatusResponse.toReservationCalendarStatus(): ReservationCalendarStatus =
    when (this) {
        ReservationCalendarStatusResponse.NEW -> ReservationCalendarStatus.NEW
        ReservationCalendarStatusResponse.ACCEPTED -> ReservationCalendarStatus.ACCEPTED
        ReservationCalendarStatusResponse.STARTED -> ReservationCalendarStatus.STARTED
        ReservationCalendarStatusResponse.FINISHED -> ReservationCalendarStatus.FINISHED
        ReservationCalendarStatusResponse.CANCELED -> ReservationCalendarStatus.CANCELED
    }

/**
 * Times come in epoch seconds, read in the device time zone like the request range.
 */
private fun Long.toLocalDateTime(): LocalDateTime = (this * 1000).epochMilliToLocalDateTime()
