/*
 * Hilt entry point through which the component injects OrderHomeFragment.
 */
package ru.zenrenix.www.ui.fragments;

public interface OrderHomeFragment_GeneratedInjector {
  void injectOrderHomeFragment(OrderHomeFragment orderHomeFragment);
}
