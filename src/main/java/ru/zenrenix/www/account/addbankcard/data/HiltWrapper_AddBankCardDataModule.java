package ru.zenrenix.www.account.addbankcard.data;

import dagger.Module;

/**
 * Only pulls AddBankCardDataModule into the Hilt graph; the bindings themselves live in that module.
 */
@Module(
    includes = AddBankCardDataModule.class
)
public final class HiltWrapper_AddBankCardDataModule {
}
