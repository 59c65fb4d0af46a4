/*
 * Row model for the day list, built by the presenter from a reservation and its car.
 */
package ru.zenrenix.www.carreservation.reservationcalendar.presentation.adapter

import java.time.LocalDateTime
import ru.zenrenix.www.carreservation.reservationcalendar.domain.ReservationCalendarStatus
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

/**
 * One reservation of the chosen day; car is the model, colour and number of the car.
 */
data class ReservationCalendarItem(
    override val id: Long,
    val type: String,
    val status: ReservationCalendarStatus,
    val planStartTime: LocalDateTime,
    val planFinishTime: LocalDateTime,
    val car: String
) : BaseListItem {
    /**
     * Matches the 0 passed to ReservationCalendarViewHolderCreator.
     */
    override val typeId: Int = 0
}
