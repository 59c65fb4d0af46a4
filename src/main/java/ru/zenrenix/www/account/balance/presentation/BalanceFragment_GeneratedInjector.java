/*
 * Takes the concrete BalanceFragment, not its Hilt base, so the component can reach the fields
 * declared in the subclass.
 */
package ru.zenrenix.www.account.balance.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface BalanceFragment_GeneratedInjector {
  void injectBalanceFragment(BalanceFragment balanceFragment);
}
