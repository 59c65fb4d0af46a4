/*
 * Implemented by the fragment component; one call fills the injected fields of the given
 * MessagePreferencesFragment.
 */
package ru.zenrenix.www.settings;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface MessagePreferencesFragment_GeneratedInjector {
  void injectMessagePreferencesFragment(MessagePreferencesFragment messagePreferencesFragment);
}
