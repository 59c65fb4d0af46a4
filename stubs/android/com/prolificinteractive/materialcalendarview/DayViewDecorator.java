// Stand-in for com.prolificinteractive.materialcalendarview.DayViewDecorator (material-calendarview is pre-AndroidX): only the members the app calls.
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
