/*
 * Dagger factory for the PayGate Retrofit instance. On each get() it collects an Android Context,
 * the test-server flag and a Retrofit.Builder, then delegates to
 * NetworkModule.Companion.providePayGateRetrofit. Unlike the FCM and TMService factories it
 * supplies no OkHttpClient.Builder.
 */
package ru.zenrenix.www.core.data.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvidePayGateRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Context> contextProvider;

  private final Provider<Boolean> isUsedTestServerProvider;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public NetworkModule_Companion_ProvidePayGateRetrofitFactory(Provider<Context> contextProvider,
      Provider<Boolean> isUsedTestServerProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.contextProvider = contextProvider;
    this.isUsedTestServerProvider = isUsedTestServerProvider;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public Retrofit get() {
    // The Boolean from the provider is unboxed into the primitive parameter, so a null flag throws
    // NullPointerException before the module is reached.
    return providePayGateRetrofit(contextProvider.get(), isUsedTestServerProvider.get(), retrofitBuilderProvider.get());
  }

  public static NetworkModule_Companion_ProvidePayGateRetrofitFactory create(
      Provider<Context> contextProvider, Provider<Boolean> isUsedTestServerProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new NetworkModule_Companion_ProvidePayGateRetrofitFactory(contextProvider, isUsedTestServerProvider, retrofitBuilderProvider);
  }

  public static Retrofit providePayGateRetrofit(Context context, boolean isUsedTestServer,
      Retrofit.Builder retrofitBuilder) {
    // Null results from the module are turned into an immediate NullPointerException by
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.providePayGateRetrofit(context, isUsedTestServer, retrofitBuilder));
  }
}
