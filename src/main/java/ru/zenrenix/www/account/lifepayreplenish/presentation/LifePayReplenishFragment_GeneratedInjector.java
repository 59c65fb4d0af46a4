/*
 * Cast target for the component: inject calls this method so that the component fills the
 * fragment's injected fields.
 */
package ru.zenrenix.www.account.lifepayreplenish.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface LifePayReplenishFragment_GeneratedInjector {
  void injectLifePayReplenishFragment(LifePayReplenishFragment lifePayReplenishFragment);
}
