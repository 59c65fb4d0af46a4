/*
 * Single-method contract that the Hilt component implements; casting the component to it lets
 * ReservationCalendarActivity receive its dependencies.
 */
package ru.zenrenix.www.carreservation.reservationcalendar.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this activity.
 */
public interface ReservationCalendarActivity_GeneratedInjector {
  void injectReservationCalendarActivity(ReservationCalendarActivity reservationCalendarActivity);
}
