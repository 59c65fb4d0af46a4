/*
 * Declares one method, called with the activity, through which the dependency component sets its
 * @Inject fields.
 */
package ru.zenrenix.www.ui;

/**
 * Hilt entry point through which the component fills the injected fields of this activity.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
