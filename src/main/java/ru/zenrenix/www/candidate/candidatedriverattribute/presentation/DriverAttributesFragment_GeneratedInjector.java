/*
 * Contract that the fragment component implements; Hilt_DriverAttributesFragment casts its
 * component to it and calls it once on attach.
 */
package ru.zenrenix.www.candidate.candidatedriverattribute.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface DriverAttributesFragment_GeneratedInjector {
  void injectDriverAttributesFragment(DriverAttributesFragment driverAttributesFragment);
}
