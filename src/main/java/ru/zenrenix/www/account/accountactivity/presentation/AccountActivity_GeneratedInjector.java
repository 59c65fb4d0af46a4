/*
 * Declares a single method that takes an AccountActivity, the hook through which its dependencies
 * are injected.
 */
package ru.zenrenix.www.account.accountactivity.presentation;

public interface AccountActivity_GeneratedInjector {
  void injectAccountActivity(AccountActivity accountActivity);
}
