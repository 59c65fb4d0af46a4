/*
 * Creates PollsNetwork for Dagger by resolving a Provider<Network> inside get() and passing the
 * Network to newInstance, which constructs the object.
 */
package ru.zenrenix.www.core.data.network.polls;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.Network.Network;

public final class PollsNetwork_Factory implements Factory<PollsNetwork> {
  private final Provider<Network> networkProvider;

  public PollsNetwork_Factory(Provider<Network> networkProvider) {
    this.networkProvider = networkProvider;
  }

  @Override
  public PollsNetwork get() {
    // The provider is resolved here rather than in the constructor, so a Network is obtained only
    // when a PollsNetwork is requested.
    return newInstance(networkProvider.get());
  }

  public static PollsNetwork_Factory create(Provider<Network> networkProvider) {
    return new PollsNetwork_Factory(networkProvider);
  }

  public static PollsNetwork newInstance(Network network) {
    return new PollsNetwork(network);
  }
}
