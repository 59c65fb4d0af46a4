/*
 * Declares the method the component implements to set BillSumFragment's @Inject fields, such as
 * routerMediator.
 */
package ru.zenrenix.www.ui.fragments;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface BillSumFragment_GeneratedInjector {
  void injectBillSumFragment(BillSumFragment billSumFragment);
}
