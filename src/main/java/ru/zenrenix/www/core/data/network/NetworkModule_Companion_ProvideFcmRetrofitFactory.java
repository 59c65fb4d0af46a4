/*
 * Dagger factory that assembles the FCM Retrofit instance by passing three values to
 * NetworkModule.Companion.provideFcmRetrofit: a test-server flag, an OkHttpClient.Builder and a
 * Retrofit.Builder. All three providers are read afresh on each get(), so each call runs the
 * module method again. A null result is rejected before being returned.
 */
package ru.zenrenix.www.core.data.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvideFcmRetrofitFactory implements Factory<Retrofit> {
  /**
   * Boxed flag whose value is unboxed when passed on, so a null from this provider throws
   * NullPointerException in get().
   */
  private final Provider<Boolean> isUsedTestServerProvider;

  private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public NetworkModule_Companion_ProvideFcmRetrofitFactory(
      Provider<Boolean> isUsedTestServerProvider,
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.isUsedTestServerProvider = isUsedTestServerProvider;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public Retrofit get() {
    // Providers are read in argument order on each call; the builders are handed over as obtained,
    // and the module decides how to configure them.
    return provideFcmRetrofit(isUsedTestServerProvider.get(), okHttpClientBuilderProvider.get(), retrofitBuilderProvider.get());
  }

  public static NetworkModule_Companion_ProvideFcmRetrofitFactory create(
      Provider<Boolean> isUsedTestServerProvider,
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new NetworkModule_Companion_ProvideFcmRetrofitFactory(isUsedTestServerProvider, okHttpClientBuilderProvider, retrofitBuilderProvider);
  }

  public static Retrofit provideFcmRetrofit(boolean isUsedTestServer,
      OkHttpClient.Builder okHttpClientBuilder, Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideFcmRetrofit(isUsedTestServer, okHttpClientBuilder, retrofitBuilder));
  }
}
