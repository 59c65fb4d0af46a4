/*
 * Builds PhotoInspectionNetworkImpl objects for Dagger from an AppNetwork provider. get() asks the
 * provider for an AppNetwork and passes it to newInstance, which calls the constructor, so every
 * get() yields a fresh instance.
 */
package ru.zenrenix.www.photoinspection.core.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork;

public final class PhotoInspectionNetworkImpl_Factory implements Factory<PhotoInspectionNetworkImpl> {
  private final Provider<AppNetwork> appNetworkProvider;

  public PhotoInspectionNetworkImpl_Factory(Provider<AppNetwork> appNetworkProvider) {
    this.appNetworkProvider = appNetworkProvider;
  }

  @Override
  public PhotoInspectionNetworkImpl get() {
    // The AppNetwork is fetched on each call and is not cached here; whether it is shared depends
    // on the bound provider.
    return newInstance(appNetworkProvider.get());
  }

  public static PhotoInspectionNetworkImpl_Factory create(Provider<AppNetwork> appNetworkProvider) {
    return new PhotoInspectionNetworkImpl_Factory(appNetworkProvider);
  }

  public static PhotoInspectionNetworkImpl newInstance(AppNetwork appNetwork) {
    return new PhotoInspectionNetworkImpl(appNetwork);
  }
}
