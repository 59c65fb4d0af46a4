/*
 * Interface the activity component implements; Hilt_AboutApplicationActivity.inject casts the
 * component to it to fill the activity's fields.
 */
package ru.zenrenix.www.aboutapplication.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this activity.
 */
public interface AboutApplicationActivity_GeneratedInjector {
  void injectAboutApplicationActivity(AboutApplicationActivity aboutApplicationActivity);
}
