/*
 * Hilt_DriverWelcomeFragment.inject casts its fragment component to this type and calls it once
 * per fragment.
 */
package ru.zenrenix.www.onboard.driverwelcome.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface DriverWelcomeFragment_GeneratedInjector {
  void injectDriverWelcomeFragment(DriverWelcomeFragment driverWelcomeFragment);
}
