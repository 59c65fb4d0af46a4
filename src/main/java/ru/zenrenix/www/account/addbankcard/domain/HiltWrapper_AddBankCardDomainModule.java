package ru.zenrenix.www.account.addbankcard.domain;

import dagger.Module;

/**
 * Only pulls AddBankCardDomainModule into the Hilt graph; the bindings themselves live in that module.
 */
@Module(
    includes = AddBankCardDomainModule.class
)
public final class HiltWrapper_AddBankCardDomainModule {
}
