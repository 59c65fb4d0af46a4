package ru.zenrenix.www.account.lifepayreplenish.domain;

import dagger.Module;

/**
 * Only pulls LifePayReplenishDomainModule into the Hilt graph; the bindings themselves live in that module.
 */
@Module(
    includes = LifePayReplenishDomainModule.class
)
public final class HiltWrapper_LifePayReplenishDomainModule {
}
