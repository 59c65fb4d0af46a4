/*
 * Declares the single method through which a component injects dependencies into a
 * CalendarBottomSheetDialog instance.
 */
package ru.zenrenix.www.core.presentation.dialog;

public interface CalendarBottomSheetDialog_GeneratedInjector {
  void injectCalendarBottomSheetDialog(CalendarBottomSheetDialog calendarBottomSheetDialog);
}
