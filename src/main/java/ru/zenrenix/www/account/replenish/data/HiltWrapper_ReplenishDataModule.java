package ru.zenrenix.www.account.replenish.data;

import dagger.Module;

/**
 * Only pulls ReplenishDataModule into the Hilt graph; the bindings themselves live in that module.
 */
@Module(
    includes = ReplenishDataModule.class
)
public final class HiltWrapper_ReplenishDataModule {
}
