/*
 * Hilt_ParkingPickerActivity casts its component to this type and calls it once from inject.
 */
package ru.zenrenix.www.parking.parkingpicker.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this activity.
 */
public interface ParkingPickerActivity_GeneratedInjector {
  void injectParkingPickerActivity(ParkingPickerActivity parkingPickerActivity);
}
