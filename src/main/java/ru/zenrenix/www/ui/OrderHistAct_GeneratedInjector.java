/*
 * Declares the single method that injects an OrderHistAct's fields.
 */
package ru.zenrenix.www.ui;

public interface OrderHistAct_GeneratedInjector {
  void injectOrderHistAct(OrderHistAct orderHistAct);
}
