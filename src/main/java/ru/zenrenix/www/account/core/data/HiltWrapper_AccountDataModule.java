package ru.zenrenix.www.account.core.data;

import dagger.Module;

/**
 * Only pulls AccountDataModule into the Hilt graph; the bindings themselves live in that module.
 */
@Module(
    includes = AccountDataModule.class
)
public final class HiltWrapper_AccountDataModule {
}
