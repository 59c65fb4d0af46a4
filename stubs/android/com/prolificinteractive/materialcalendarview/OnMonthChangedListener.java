// Stand-in for com.prolificinteractive.materialcalendarview.OnMonthChangedListener (material-calendarview is pre-AndroidX).
package com.prolificinteractive.materialcalendarview;

public interface OnMonthChangedListener {
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
