/*
 * Fills OrderHistAct's injected field from a Dagger Provider. create wraps the provider. Each
 * injectMembers call asks that provider for an OrderNetwork and hands it to injectOrderNetwork,
 * which assigns the package-private field directly.
 */
package ru.zenrenix.www.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.order.OrderNetwork;

public final class OrderHistAct_MembersInjector implements MembersInjector<OrderHistAct> {
  private final Provider<OrderNetwork> orderNetworkProvider;

  public OrderHistAct_MembersInjector(Provider<OrderNetwork> orderNetworkProvider) {
    this.orderNetworkProvider = orderNetworkProvider;
  }

  public static MembersInjector<OrderHistAct> create(
      Provider<OrderNetwork> orderNetworkProvider) {
    return new OrderHistAct_MembersInjector(orderNetworkProvider);
  }

  @Override
  public void injectMembers(OrderHistAct instance) {
    // Calls get() once per injection; whether that returns a shared OrderNetwork depends on how
    // the provider is bound.
    injectOrderNetwork(instance, orderNetworkProvider.get());
  }

  public static void injectOrderNetwork(OrderHistAct instance, OrderNetwork orderNetwork) {
    instance.orderNetwork = orderNetwork;
  }
}
