/*
 * Dagger factory for the TMService Retrofit instance. It gathers four inputs on each get(): a
 * Context, an OkHttpClient.Builder, a Retrofit.Builder and the AppPreference store. These go to
 * NetworkModule.Companion.provideTMServiceRetrofit. Because the providers are queried per call,
 * each get() can produce a Retrofit built from the current preference values, and no result is
 * cached here.
 */
package ru.zenrenix.www.core.data.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.zenrenix.www.core.data.preferences.AppPreference;

public final class NetworkModule_Companion_ProvideTMServiceRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  /**
   * Only this Retrofit factory takes AppPreference, so the TMService setup is the one that can
   * depend on stored preferences.
   */
  private final Provider<AppPreference> appPreferenceProvider;

  public NetworkModule_Companion_ProvideTMServiceRetrofitFactory(Provider<Context> contextProvider,
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<AppPreference> appPreferenceProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.appPreferenceProvider = appPreferenceProvider;
  }

  @Override
  public Retrofit get() {
    // Argument order here must match the static method's parameter order; the four providers are
    // called left to right.
    return provideTMServiceRetrofit(contextProvider.get(), okHttpClientBuilderProvider.get(), retrofitBuilderProvider.get(), appPreferenceProvider.get());
  }

  public static NetworkModule_Companion_ProvideTMServiceRetrofitFactory create(
      Provider<Context> contextProvider, Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<AppPreference> appPreferenceProvider) {
    return new NetworkModule_Companion_ProvideTMServiceRetrofitFactory(contextProvider, okHttpClientBuilderProvider, retrofitBuilderProvider, appPreferenceProvider);
  }

  public static Retrofit provideTMServiceRetrofit(Context context,
      OkHttpClient.Builder okHttpClientBuilder, Retrofit.Builder retrofitBuilder,
      AppPreference appPreference) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException
    // here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideTMServiceRetrofit(context, okHttpClientBuilder, retrofitBuilder, appPreference));
  }
}
