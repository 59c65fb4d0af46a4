/*
 * Sets the lazy CandidateSource field of an existing AuthMainRepositoryImpl. Both injectMembers
 * and the repository factory go through the static injectCandidateSource, so they assign the field
 * the same way.
 */
package ru.zenrenix.www.auth.authmain.data;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.candidate.CandidateSource;

public final class AuthMainRepositoryImpl_MembersInjector implements MembersInjector<AuthMainRepositoryImpl> {
  private final Provider<CandidateSource> candidateSourceProvider;

  public AuthMainRepositoryImpl_MembersInjector(
      Provider<CandidateSource> candidateSourceProvider) {
    this.candidateSourceProvider = candidateSourceProvider;
  }

  public static MembersInjector<AuthMainRepositoryImpl> create(
      Provider<CandidateSource> candidateSourceProvider) {
    return new AuthMainRepositoryImpl_MembersInjector(candidateSourceProvider);
  }

  @Override
  public void injectMembers(AuthMainRepositoryImpl instance) {
    // Each call creates a new lazy wrapper, so injecting the same repository twice replaces its
    // handle and may lead to a second CandidateSource being fetched.
    injectCandidateSource(instance, DoubleCheck.lazy(candidateSourceProvider));
  }

  public static void injectCandidateSource(AuthMainRepositoryImpl instance,
      Lazy<CandidateSource> candidateSource) {
    // The field is assigned directly, so it must be visible from this package, which means it
    // cannot be private in AuthMainRepositoryImpl.
    instance.candidateSource = candidateSource;
  }
}
