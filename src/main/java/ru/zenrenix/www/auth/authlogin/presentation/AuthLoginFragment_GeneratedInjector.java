/*
 * Declares the method through which an injecting component fills in an AuthLoginFragment's
 * dependencies.
 */
package ru.zenrenix.www.auth.authlogin.presentation;

public interface AuthLoginFragment_GeneratedInjector {
  void injectAuthLoginFragment(AuthLoginFragment authLoginFragment);
}
