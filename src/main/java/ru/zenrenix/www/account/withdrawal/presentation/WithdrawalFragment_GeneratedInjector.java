/*
 * Hilt_WithdrawalFragment casts its component to this type and calls it once, on first attach.
 */
package ru.zenrenix.www.account.withdrawal.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface WithdrawalFragment_GeneratedInjector {
  void injectWithdrawalFragment(WithdrawalFragment withdrawalFragment);
}
