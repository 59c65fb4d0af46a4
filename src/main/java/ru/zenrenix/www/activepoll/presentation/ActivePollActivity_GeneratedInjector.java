/*
 * The Hilt base class casts the activity component to this interface to fill the activity's
 * fields.
 */
package ru.zenrenix.www.activepoll.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this activity.
 */
public interface ActivePollActivity_GeneratedInjector {
  void injectActivePollActivity(ActivePollActivity activePollActivity);
}
