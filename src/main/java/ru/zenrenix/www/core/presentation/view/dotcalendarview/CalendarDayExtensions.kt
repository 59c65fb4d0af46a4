/*
 * Converts dates between java.time and the calendar library field by field, so a valid date comes
 * back unchanged in both directions.
 */
package ru.zenrenix.www.core.presentation.view.dotcalendarview

import com.prolificinteractive.materialcalendarview.CalendarDay
import java.time.LocalDate

// CalendarDay months are 1-based, like LocalDate's.

internal fun LocalDate.toCalendarDay(): CalendarDay = CalendarDay.from(year, monthValue, dayOfMonth)

internal fun CalendarDay.toLocalDate(): LocalDate = LocalDate.of(year, month, day)
