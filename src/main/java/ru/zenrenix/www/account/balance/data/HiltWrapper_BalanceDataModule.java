package ru.zenrenix.www.account.balance.data;

import dagger.Module;

/**
 * Only pulls BalanceDataModule into the Hilt graph; the bindings themselves live in that module.
 */
@Module(
    includes = BalanceDataModule.class
)
public final class HiltWrapper_BalanceDataModule {
}
