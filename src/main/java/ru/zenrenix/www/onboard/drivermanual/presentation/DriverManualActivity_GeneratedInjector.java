/*
 * Hilt_DriverManualActivity.inject casts its component to this type and calls it once.
 */
package ru.zenrenix.www.onboard.drivermanual.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this activity.
 */
public interface DriverManualActivity_GeneratedInjector {
  void injectDriverManualActivity(DriverManualActivity driverManualActivity);
}
