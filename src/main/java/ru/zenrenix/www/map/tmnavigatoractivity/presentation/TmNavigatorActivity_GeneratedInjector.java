/*
 * A component casts itself to this interface and calls its one method with the activity whose
 * fields it fills.
 */
package ru.zenrenix.www.map.tmnavigatoractivity.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this activity.
 */
public interface TmNavigatorActivity_GeneratedInjector {
  void injectTmNavigatorActivity(TmNavigatorActivity tmNavigatorActivity);
}
