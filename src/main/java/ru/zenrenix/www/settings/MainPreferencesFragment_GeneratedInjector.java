/*
 * Hilt_MainPreferencesFragment casts its fragment component to this type and calls it from
 * inject().
 */
package ru.zenrenix.www.settings;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface MainPreferencesFragment_GeneratedInjector {
  void injectMainPreferencesFragment(MainPreferencesFragment mainPreferencesFragment);
}
