/*
 * Cast target through which Hilt_AuthMainActivity injects AuthMainActivity's fields from its
 * activity component.
 */
package ru.zenrenix.www.auth.authmain.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this activity.
 */
public interface AuthMainActivity_GeneratedInjector {
  void injectAuthMainActivity(AuthMainActivity authMainActivity);
}
