/*
 * Stateless Dagger factory that delegates to NetworkModule.Companion for a Retrofit.Builder and
 * rejects a null result. create() returns a lazily created shared instance.
 */
package ru.zenrenix.www.core.data.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvideBaseRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  @Override
  public Retrofit.Builder get() {
    return provideBaseRetrofitBuilder();
  }

  public static NetworkModule_Companion_ProvideBaseRetrofitBuilderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Retrofit.Builder provideBaseRetrofitBuilder() {
    // A null from the module raises NullPointerException at this point instead of reaching whoever
    // consumes the builder.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideBaseRetrofitBuilder());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_Companion_ProvideBaseRetrofitBuilderFactory INSTANCE = new NetworkModule_Companion_ProvideBaseRetrofitBuilderFactory();
  }
}
