/*
 * Exposes AddBankCardPresentationModule's provideBankCardType as a Dagger factory that turns the
 * current Fragment into a BankCardOperationType. get() takes the fragment from its provider and
 * calls the static provideBankCardType, which delegates to the module's companion object.
 */
package ru.zenrenix.www.account.addbankcard.presentation;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.zenrenix.www.account.core.domain.BankCardOperationType;

public final class AddBankCardPresentationModule_Companion_ProvideBankCardTypeFactory implements Factory<BankCardOperationType> {
  private final Provider<Fragment> fragmentProvider;

  public AddBankCardPresentationModule_Companion_ProvideBankCardTypeFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public BankCardOperationType get() {
    return provideBankCardType(fragmentProvider.get());
  }

  public static AddBankCardPresentationModule_Companion_ProvideBankCardTypeFactory create(
      Provider<Fragment> fragmentProvider) {
    return new AddBankCardPresentationModule_Companion_ProvideBankCardTypeFactory(fragmentProvider);
  }

  public static BankCardOperationType provideBankCardType(Fragment fragment) {
    // checkNotNullFromProvides throws if the module method returns null, so a missing operation
    // type fails here at injection time and is never passed on to whatever depends on it.
    return Preconditions.checkNotNullFromProvides(AddBankCardPresentationModule.Companion.provideBankCardType(fragment));
  }
}
