package ru.zenrenix.www.account.withdrawal.data;

import dagger.Module;

/**
 * Only pulls WithdrawalDataModule into the Hilt graph; the bindings themselves live in that module.
 */
@Module(
    includes = WithdrawalDataModule.class
)
public final class HiltWrapper_WithdrawalDataModule {
}
