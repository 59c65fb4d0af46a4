/*
 * Declares the one method through which a StartActivity receives its injected dependencies.
 */
package ru.zenrenix.www.splash.presentation;

public interface StartActivity_GeneratedInjector {
  void injectStartActivity(StartActivity startActivity);
}
