/*
 * The fragment component is reached through this type to fill HomeFragment's injected fields, such
 * as alarmNetwork.
 */
package ru.zenrenix.www.ui.fragments;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
