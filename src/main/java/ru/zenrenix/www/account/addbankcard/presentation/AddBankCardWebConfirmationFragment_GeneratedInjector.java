/*
 * Hilt_AddBankCardWebConfirmationFragment casts its component to this type and calls it once, on
 * the first attach.
 */
package ru.zenrenix.www.account.addbankcard.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface AddBankCardWebConfirmationFragment_GeneratedInjector {
  void injectAddBankCardWebConfirmationFragment(AddBankCardWebConfirmationFragment addBankCardWebConfirmationFragment);
}
