/*
 * Declares the hook that injects dependencies into a VirtualAccountFragment instance.
 */
package ru.zenrenix.www.account.virtualaccount.presentation;

public interface VirtualAccountFragment_GeneratedInjector {
  void injectVirtualAccountFragment(VirtualAccountFragment virtualAccountFragment);
}
