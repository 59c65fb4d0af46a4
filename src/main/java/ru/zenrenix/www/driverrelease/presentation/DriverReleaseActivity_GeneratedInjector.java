/*
 * Declares the single method through which the activity receives its injected fields.
 */
package ru.zenrenix.www.driverrelease.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this activity.
 */
public interface DriverReleaseActivity_GeneratedInjector {
  void injectDriverReleaseActivity(DriverReleaseActivity driverReleaseActivity);
}
