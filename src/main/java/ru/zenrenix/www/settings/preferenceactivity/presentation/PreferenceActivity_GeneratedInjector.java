/*
 * Hilt_PreferenceActivity casts its activity component to this type and calls it from inject().
 */
package ru.zenrenix.www.settings.preferenceactivity.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this activity.
 */
public interface PreferenceActivity_GeneratedInjector {
  void injectPreferenceActivity(PreferenceActivity preferenceActivity);
}
