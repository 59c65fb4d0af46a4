package ru.zenrenix.www.account.addbankcard.presentation;

import dagger.Module;

/**
 * Only pulls AddBankCardPresentationModule into the Hilt graph; the bindings themselves live in that module.
 */
@Module(
    includes = AddBankCardPresentationModule.class
)
public final class HiltWrapper_AddBankCardPresentationModule {
}
