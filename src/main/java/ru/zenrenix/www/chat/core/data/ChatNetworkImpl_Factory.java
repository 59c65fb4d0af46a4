/*
 * Supplies ChatNetworkImpl instances to the dependency graph. create wraps a Context provider and
 * an AppNetwork provider. Each get call asks both providers for a value and hands them to
 * newInstance, which calls the constructor directly.
 */
package ru.zenrenix.www.chat.core.data;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork;

@ScopeMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatNetworkImpl_Factory implements Factory<ChatNetworkImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AppNetwork> appNetworkProvider;

  public ChatNetworkImpl_Factory(Provider<Context> contextProvider,
      Provider<AppNetwork> appNetworkProvider) {
    this.contextProvider = contextProvider;
    this.appNetworkProvider = appNetworkProvider;
  }

  @Override
  public ChatNetworkImpl get() {
    // Each call builds a new ChatNetworkImpl and nothing is cached here, so any reuse of values
    // depends on what the two providers return.
    return newInstance(contextProvider.get(), appNetworkProvider.get());
  }

  public static ChatNetworkImpl_Factory create(Provider<Context> contextProvider,
      Provider<AppNetwork> appNetworkProvider) {
    return new ChatNetworkImpl_Factory(contextProvider, appNetworkProvider);
  }

  public static ChatNetworkImpl newInstance(Context context, AppNetwork appNetwork) {
    return new ChatNetworkImpl(context, appNetwork);
  }
}
