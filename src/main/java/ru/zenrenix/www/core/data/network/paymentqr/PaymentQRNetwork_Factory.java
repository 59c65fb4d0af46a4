/*
 * Produces PaymentQRNetwork objects for Dagger in two steps: get() resolves the stored
 * Provider<Network>, then newInstance constructs PaymentQRNetwork with that Network.
 */
package ru.zenrenix.www.core.data.network.paymentqr;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.Network.Network;

public final class PaymentQRNetwork_Factory implements Factory<PaymentQRNetwork> {
  private final Provider<Network> networkProvider;

  public PaymentQRNetwork_Factory(Provider<Network> networkProvider) {
    this.networkProvider = networkProvider;
  }

  @Override
  public PaymentQRNetwork get() {
    return newInstance(networkProvider.get());
  }

  /**
   * This does the same as the public constructor: it returns a new factory around the given
   * provider.
   */
  public static PaymentQRNetwork_Factory create(Provider<Network> networkProvider) {
    return new PaymentQRNetwork_Factory(networkProvider);
  }

  public static PaymentQRNetwork newInstance(Network network) {
    return new PaymentQRNetwork(network);
  }
}
