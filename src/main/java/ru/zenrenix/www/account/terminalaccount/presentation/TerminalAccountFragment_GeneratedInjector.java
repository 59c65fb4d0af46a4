/*
 * Hilt_TerminalAccountFragment casts its component to this type and calls the method once, on
 * first attach.
 */
package ru.zenrenix.www.account.terminalaccount.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface TerminalAccountFragment_GeneratedInjector {
  void injectTerminalAccountFragment(TerminalAccountFragment terminalAccountFragment);
}
