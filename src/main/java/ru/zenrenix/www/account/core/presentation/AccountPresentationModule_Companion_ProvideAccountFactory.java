/*
 * Wraps AccountPresentationModule's provideAccount as a Dagger factory that derives an Account
 * from the current Fragment. get() reads the fragment provider and calls the static
 * provideAccount, which forwards to the module's companion object.
 */
package ru.zenrenix.www.account.core.presentation;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.zenrenix.www.account.core.domain.Account;

public final class AccountPresentationModule_Companion_ProvideAccountFactory implements Factory<Account> {
  private final Provider<Fragment> fragmentProvider;

  public AccountPresentationModule_Companion_ProvideAccountFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Account get() {
    return provideAccount(fragmentProvider.get());
  }

  public static AccountPresentationModule_Companion_ProvideAccountFactory create(
      Provider<Fragment> fragmentProvider) {
    return new AccountPresentationModule_Companion_ProvideAccountFactory(fragmentProvider);
  }

  public static Account provideAccount(Fragment fragment) {
    // If the module method returns a null Account, checkNotNullFromProvides throws at this point.
    return Preconditions.checkNotNullFromProvides(AccountPresentationModule.Companion.provideAccount(fragment));
  }
}
