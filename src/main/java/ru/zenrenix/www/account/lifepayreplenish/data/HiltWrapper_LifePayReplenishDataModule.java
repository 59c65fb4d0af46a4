package ru.zenrenix.www.account.lifepayreplenish.data;

import dagger.Module;

/**
 * Only pulls LifePayReplenishDataModule into the Hilt graph; the bindings themselves live in that module.
 */
@Module(
    includes = LifePayReplenishDataModule.class
)
public final class HiltWrapper_LifePayReplenishDataModule {
}
