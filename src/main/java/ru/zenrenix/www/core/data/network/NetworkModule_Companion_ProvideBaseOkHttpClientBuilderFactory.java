/*
 * Dagger factory that exposes the OkHttpClient.Builder made by NetworkModule.Companion. It needs
 * no inputs, so create() returns one shared factory instance. Each get() asks the module for a
 * builder again.
 */
package ru.zenrenix.www.core.data.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetworkModule_Companion_ProvideBaseOkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  @Override
  public OkHttpClient.Builder get() {
    return provideBaseOkHttpClientBuilder();
  }

  public static NetworkModule_Companion_ProvideBaseOkHttpClientBuilderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient.Builder provideBaseOkHttpClientBuilder() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null builder fails here rather than later.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideBaseOkHttpClientBuilder());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_Companion_ProvideBaseOkHttpClientBuilderFactory INSTANCE = new NetworkModule_Companion_ProvideBaseOkHttpClientBuilderFactory();
  }
}
