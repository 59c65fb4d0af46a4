/*
 * A calendar decorator that matches only the day equal to CalendarDay.today() at the moment of
 * each check and gives it the supplied background; the same Drawable instance serves every call.
 */
package ru.zenrenix.www.core.presentation.view.dotcalendarview

import android.graphics.drawable.Drawable
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

/**
 * Marks today with the given background.
 */
class CurrentDayDecorator(private val drawable: Drawable) : DayViewDecorator {

    override fun shouldDecorate(day: CalendarDay): Boolean = day == CalendarDay.today()

    override fun decorate(view: DayViewFacade) {
        view.setBackgroundDrawable(drawable)
    }
}
