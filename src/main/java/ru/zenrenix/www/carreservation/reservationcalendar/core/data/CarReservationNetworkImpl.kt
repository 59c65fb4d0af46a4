/*
 * Keeps the car reservation calendar and its schedule settings in two BehaviorSubjects and exposes
 * both to observers. Requests go out through AppNetwork. Replies arrive as calls to the two
 * receive methods, each of which pushes a complete replacement value. Every new subscriber at once
 * gets the latest value, or the empty default before any reply. The calendar reply is a binary
 * buffer: an item count followed by records of ints, length-prefixed strings and a float. The
 * buffer is read sequentially with a running offset.
 */
package ru.zenrenix.www.carreservation.reservationcalendar.core.data

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.time.LocalDateTime

import javax.inject.Inject

import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork
import ru.zenrenix.www.core.data.network.carreservation.CarReservationNetwork
import ru.zenrenix.www.core.data.network.carreservation.ReservationCalendarCarResponse
import ru.zenrenix.www.core.data.network.carreservation.ReservationCalendarMapResponse
import ru.zenrenix.www.core.data.network.carreservation.ReservationCalendarResponse
import ru.zenrenix.www.core.data.network.carreservation.ReservationCalendarSettingsResponse
import ru.zenrenix.www.core.data.network.carreservation.ReservationCalendarStatusResponse
import ru.zenrenix.www.core.presentation.extensions.toEpochSecond

class CarReservationNetworkImpl @Inject constructor(
    private val appNetwork: AppNetwork
) : CarReservationNetwork {

    /**
     * Starts with an empty map so subscribers get a value before the first server reply.
     */
    private val reservationCalendarSubject = BehaviorSubject.createDefault(ReservationCalendarMapResponse(mapOf()))
    /**
     * The default means scheduling is off and unlimited, matching a day count of 0 as interpreted
     * by receiveCarReservationCalendarSettings.
     */
    private val reservationCalendarSettingsSubject = BehaviorSubject.createDefault(
        ReservationCalendarSettingsResponse(
            allowCarReservationSchedule = false,
            isCarReservationScheduleDaysUnlimited = true,
            carReservationScheduleDays = 0
        )
    )

    override fun observeReservationCalendar(): Observable<ReservationCalendarMapResponse> {
        return reservationCalendarSubject
            .hide()
    }

    override fun observeReservationCalendarSettings(): Observable<ReservationCalendarSettingsResponse> {
        // Repeated settings that are equal under the response's equals are dropped, so observers
        // see only changes.
        return reservationCalendarSettingsSubject
            .distinctUntilChanged()
    }

    override fun requestReservationCalendar(startTime: LocalDateTime, finishTime: LocalDateTime) {
        appNetwork.requestCarReservationCalendar(
            startTime.toEpochSecond().toInt(),
            finishTime.toEpochSecond().toInt()
        )
    }

    override fun receiveCarReservationCalendar(inBuffer: ByteArray) {
        var bufferOffset = 0
        // The leading int is the record count; a count of zero or less skips the loop, and an
        // empty map is published.
        val calendarSize = appNetwork.byteaToInt(inBuffer, bufferOffset)
        bufferOffset += appNetwork.intSize

        val reservationCalendarMap: MutableMap<ReservationCalendarResponse, ReservationCalendarCarResponse> = mutableMapOf()
        for (i in 1..calendarSize) {
            // Checks that reservationId, carId and the colour length all fit before any of them is
            // read.
            if (!hasBytes(inBuffer, bufferOffset, 3 * appNetwork.intSize)) break

            val reservationId = appNetwork.byteaToInt(inBuffer, bufferOffset)
            bufferOffset += appNetwork.intSize

            val carId = appNetwork.byteaToInt(inBuffer, bufferOffset)
            bufferOffset += appNetwork.intSize

            val carColorLength = appNetwork.byteaToInt(inBuffer, bufferOffset)
            bufferOffset += appNetwork.intSize
            // Each string check covers the string bytes plus the next fixed field, here the
            // following length int. A negative or oversized length stops parsing.
            if (!hasBytes(inBuffer, bufferOffset, carColorLength, appNetwork.intSize)) break
            val carColor = appNetwork.byteaToString(inBuffer, bufferOffset, carColorLength).trim()
            bufferOffset += carColorLength

            val carModelLength = appNetwork.byteaToInt(inBuffer, bufferOffset)
            bufferOffset += appNetwork.intSize
            if (!hasBytes(inBuffer, bufferOffset, carModelLength, appNetwork.intSize)) break
            val carModel = appNetwork.byteaToString(inBuffer, bufferOffset, carModelLength).trim()
            bufferOffset += carModelLength

            val carRegistrationNumberLength = appNetwork.byteaToInt(inBuffer, bufferOffset)
            bufferOffset += appNetwork.intSize
            if (!hasBytes(inBuffer, bufferOffset, carRegistrationNumberLength, appNetwork.intSize)) break
            val carRegistrationNumber = appNetwork.byteaToString(inBuffer, bufferOffset, carRegistrationNumberLength).trim()
            bufferOffset += carRegistrationNumberLength

            val carDescriptionLength = appNetwork.byteaToInt(inBuffer, bufferOffset)
            bufferOffset += appNetwork.intSize
            if (!hasBytes(inBuffer, bufferOffset, carDescriptionLength, appNetwork.intSize)) break
            val carDescription = appNetwork.byteaToString(inBuffer, bufferOffset, carDescriptionLength).trim()
            bufferOffset += carDescriptionLength

            val carInventoryNumberLength = appNetwork.byteaToInt(inBuffer, bufferOffset)
            bufferOffset += appNetwork.intSize
            // Covers the inventory string plus orderId and the order text length that follow it.
            if (!hasBytes(inBuffer, bufferOffset, carInventoryNumberLength, 2 * appNetwork.intSize)) break
            val carInventoryNumber = appNetwork.byteaToString(inBuffer, bufferOffset, carInventoryNumberLength).trim()
            bufferOffset += carInventoryNumberLength

            val orderId = appNetwork.byteaToInt(inBuffer, bufferOffset)
            bufferOffset += appNetwork.intSize

            val orderTextLength = appNetwork.byteaToInt(inBuffer, bufferOffset)
            bufferOffset += appNetwork.intSize
            // Covers the order text plus the six trailing ints and the rating float, so the rest
            // of the record can be read without further checks.
            if (!hasBytes(inBuffer, bufferOffset, orderTextLength, 6 * appNetwork.intSize + appNetwork.floatSize)) break
            val orderText = appNetwork.byteaToString(inBuffer, bufferOffset, orderTextLength).trim()
            bufferOffset += orderTextLength

            val orderState = appNetwork.byteaToInt(inBuffer, bufferOffset)
            bufferOffset += appNetwork.intSize

            val orderType = appNetwork.byteaToInt(inBuffer, bufferOffset)
            bufferOffset += appNetwork.intSize

            val orderSourceZoneId = appNetwork.byteaToInt(inBuffer, bufferOffset)
            bufferOffset += appNetwork.intSize

            val changeStatusTime = appNetwork.byteaToInt(inBuffer, bufferOffset)
            bufferOffset += appNetwork.intSize

            val changeStatusDriverId = appNetwork.byteaToInt(inBuffer, bufferOffset)
            bufferOffset += appNetwork.intSize

            val changeStatusDriverShortNameId = appNetwork.byteaToInt(inBuffer, bufferOffset)
            bufferOffset += appNetwork.intSize

            val carRating = appNetwork.byteaToFloat(inBuffer, bufferOffset)
            bufferOffset += appNetwork.floatSize

            // A record that fails these checks is skipped, but the offset has already moved past
            // it, so the next record still starts at the right place.
            if (reservationId > 0 &&
                orderId > 0 &&
                orderText.isNotEmpty() &&
                ReservationCalendarStatusResponse.valueOf(orderState) != null &&
                carId > 0) {

                // Records are keyed by their reservation data; a later record whose key equals an
                // earlier one replaces its car entry.
                reservationCalendarMap[ReservationCalendarResponse(
                    reservationId,
                    orderId,
                    orderText,
                    requireNotNull(ReservationCalendarStatusResponse.valueOf(orderState)),
                    orderType.toLong(),
                    orderSourceZoneId.toLong(),
                    changeStatusTime.toLong(),
                    changeStatusDriverId.toLong(),
                    changeStatusDriverShortNameId,
                    carRating.toDouble()
                )] = ReservationCalendarCarResponse(
                    carId = carId,
                    carColor = carColor,
                    carModel = carModel,
                    carRegistrationNumber = carRegistrationNumber,
                    carDescription = carDescription,
                    carInventoryNumber = carInventoryNumber
                )
            }
        }

        // Records parsed before a truncated record are still published; the whole map replaces the
        // previous calendar.
        reservationCalendarSubject.onNext(ReservationCalendarMapResponse(reservationCalendarMap))
    }

    /**
     * Sums in Long, so a huge length plus extra cannot wrap to a negative Int. With a 100-byte
     * buffer, offset 90, length 6 and extra 4, 10 <= 10 passes, but length 7 fails.
     */
    private fun hasBytes(buffer: ByteArray, offset: Int, length: Int, extra: Int = 0): Boolean =
        length >= 0 && offset >= 0 && length.toLong() + extra <= (buffer.size - offset).toLong()

    override fun receiveCarReservationCalendarSettings(allowCarReservationSchedule: Boolean, carReservationScheduleDays: Int) {
        reservationCalendarSettingsSubject.onNext(
            ReservationCalendarSettingsResponse(
                allowCarReservationSchedule = allowCarReservationSchedule,
                isCarReservationScheduleDaysUnlimited = carReservationScheduleDays == 0,
                carReservationScheduleDays = carReservationScheduleDays
            )
        )
    }
}
