/*
 * Cast target through which Hilt_AuthSmsFragment injects AuthSmsFragment's fields from its
 * fragment component.
 */
package ru.zenrenix.www.auth.authsms.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface AuthSmsFragment_GeneratedInjector {
  void injectAuthSmsFragment(AuthSmsFragment authSmsFragment);
}
