/*
 * Builds AuthMainRepositoryImpl objects in two steps. First the constructor takes four
 * dependencies read from providers; then the CandidateSource field is set through
 * AuthMainRepositoryImpl_MembersInjector as a lazy handle. Each get() call repeats both steps, so
 * every repository gets its own lazy wrapper, and the candidate source is not created until the
 * repository first asks for it.
 */
package ru.zenrenix.www.auth.authmain.data;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.auth.core.data.AuthMainSource;
import ru.zenrenix.www.core.data.candidate.CandidateSource;
import ru.zenrenix.www.core.data.preferences.AppPreference;

public final class AuthMainRepositoryImpl_Factory implements Factory<AuthMainRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AppPreference> appPreferenceProvider;

  private final Provider<Network> networkProvider;

  private final Provider<AuthMainSource> authMainSourceProvider;

  /**
   * Unlike the other four providers, this one is never read directly. It is only wrapped in a lazy
   * handle in get().
   */
  private final Provider<CandidateSource> candidateSourceProvider;

  public AuthMainRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<AppPreference> appPreferenceProvider, Provider<Network> networkProvider,
      Provider<AuthMainSource> authMainSourceProvider,
      Provider<CandidateSource> candidateSourceProvider) {
    this.contextProvider = contextProvider;
    this.appPreferenceProvider = appPreferenceProvider;
    this.networkProvider = networkProvider;
    this.authMainSourceProvider = authMainSourceProvider;
    this.candidateSourceProvider = candidateSourceProvider;
  }

  @Override
  public AuthMainRepositoryImpl get() {
    // The constructor runs first, so the candidateSource field is still unset while the
    // constructor runs. Code in the constructor cannot rely on it.
    AuthMainRepositoryImpl instance = newInstance(contextProvider.get(), appPreferenceProvider.get(), networkProvider.get(), authMainSourceProvider.get());
    // DoubleCheck.lazy wraps the provider so that the CandidateSource is fetched on the first
    // get() call and that same object is returned afterwards. The wrapper belongs to this one
    // repository.
    AuthMainRepositoryImpl_MembersInjector.injectCandidateSource(instance, DoubleCheck.lazy(candidateSourceProvider));
    return instance;
  }

  public static AuthMainRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<AppPreference> appPreferenceProvider, Provider<Network> networkProvider,
      Provider<AuthMainSource> authMainSourceProvider,
      Provider<CandidateSource> candidateSourceProvider) {
    return new AuthMainRepositoryImpl_Factory(contextProvider, appPreferenceProvider, networkProvider, authMainSourceProvider, candidateSourceProvider);
  }

  /**
   * This only calls the constructor. A repository built through this method alone never has
   * candidateSource injected.
   */
  public static AuthMainRepositoryImpl newInstance(Context context, AppPreference appPreference,
      Network network, AuthMainSource authMainSource) {
    return new AuthMainRepositoryImpl(context, appPreference, network, authMainSource);
  }
}
