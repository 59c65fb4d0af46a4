/*
 * Dependency-free Dagger factory for LocaleNetworkImpl. create() hands out one shared factory,
 * while get() still builds a new LocaleNetworkImpl on every call.
 */
package ru.zenrenix.www.core.data.network;

import dagger.internal.Factory;

public final class LocaleNetworkImpl_Factory implements Factory<LocaleNetworkImpl> {
  @Override
  public LocaleNetworkImpl get() {
    return newInstance();
  }

  public static LocaleNetworkImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocaleNetworkImpl newInstance() {
    return new LocaleNetworkImpl();
  }

  /**
   * The holder class is initialised only on first access to INSTANCE, giving lazy, thread-safe
   * creation through JVM class initialisation.
   */
  private static final class InstanceHolder {
    private static final LocaleNetworkImpl_Factory INSTANCE = new LocaleNetworkImpl_Factory();
  }
}
