/*
 * Fills the two dependency fields of an already constructed AuthQuestFragment from providers.
 * injectMembers reads both providers and hands the results to the static setters, which can also
 * be called on their own. Until injectMembers runs, both fields hold whatever the fragment set
 * itself.
 */
package ru.zenrenix.www.auth;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.candidate.CandidateSource;
import ru.zenrenix.www.core.data.preferences.AppPreference;

public final class AuthQuestFragment_MembersInjector implements MembersInjector<AuthQuestFragment> {
  private final Provider<CandidateSource> candidateSourceProvider;

  private final Provider<AppPreference> appPreferenceProvider;

  public AuthQuestFragment_MembersInjector(Provider<CandidateSource> candidateSourceProvider,
      Provider<AppPreference> appPreferenceProvider) {
    this.candidateSourceProvider = candidateSourceProvider;
    this.appPreferenceProvider = appPreferenceProvider;
  }

  public static MembersInjector<AuthQuestFragment> create(
      Provider<CandidateSource> candidateSourceProvider,
      Provider<AppPreference> appPreferenceProvider) {
    return new AuthQuestFragment_MembersInjector(candidateSourceProvider, appPreferenceProvider);
  }

  @Override
  public void injectMembers(AuthQuestFragment instance) {
    // Wrapping the provider in DoubleCheck.lazy delays creating the CandidateSource until the
    // fragment first calls get() on it. Later get() calls return that same object.
    injectCandidateSource(instance, DoubleCheck.lazy(candidateSourceProvider));
    // AppPreference, by contrast, is taken from its provider right away, at injection time.
    injectAppPreference(instance, appPreferenceProvider.get());
  }

  public static void injectCandidateSource(AuthQuestFragment instance,
      Lazy<CandidateSource> candidateSource) {
    // The field is assigned directly, so it must be visible from this package, which means it
    // cannot be private in AuthQuestFragment.
    instance.candidateSource = candidateSource;
  }

  public static void injectAppPreference(AuthQuestFragment instance,
      AppPreference appPreference) {
    instance.appPreference = appPreference;
  }
}
