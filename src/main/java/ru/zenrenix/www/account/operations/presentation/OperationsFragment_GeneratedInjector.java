/*
 * The component implements this method to fill the injected fields of OperationsFragment.
 */
package ru.zenrenix.www.account.operations.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface OperationsFragment_GeneratedInjector {
  void injectOperationsFragment(OperationsFragment operationsFragment);
}
