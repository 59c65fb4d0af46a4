/*
 * Declares the method through which an injecting component fills in an AuthSettingsFragment's
 * dependencies.
 */
package ru.zenrenix.www.auth.authconnectsettings.presentation;

public interface AuthSettingsFragment_GeneratedInjector {
  void injectAuthSettingsFragment(AuthSettingsFragment authSettingsFragment);
}
