/*
 * The component implements this method to fill ReplenishFragment's injected fields when the
 * fragment attaches.
 */
package ru.zenrenix.www.account.replenish.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface ReplenishFragment_GeneratedInjector {
  void injectReplenishFragment(ReplenishFragment replenishFragment);
}
