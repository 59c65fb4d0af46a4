/*
 * The fragment component implements this; inject casts the component to it to fill the fields.
 */
package ru.zenrenix.www.paymentqr.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface PaymentQrBottomFragment_GeneratedInjector {
  void injectPaymentQrBottomFragment(PaymentQrBottomFragment paymentQrBottomFragment);
}
