/*
 * Holds one decoded reservation entry: its type, status, planned and actual times as Long values,
 * extra hours and sum.
 */
package ru.zenrenix.www.core.data.network.carreservation

data class ReservationCalendarResponse(
    val id: Int,
    val typeId: Int,
    val type: String,
    val status: ReservationCalendarStatusResponse,
    val planStartTime: Long,
    val planFinishTime: Long,
    val factStartTime: Long,
    val factFinishTime: Long,
    val extraHours: Int,
    val sum: Double
)
