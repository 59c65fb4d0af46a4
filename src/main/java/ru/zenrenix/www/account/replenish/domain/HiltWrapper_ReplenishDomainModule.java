package ru.zenrenix.www.account.replenish.domain;

import dagger.Module;

/**
 * Only pulls ReplenishDomainModule into the Hilt graph; the bindings themselves live in that module.
 */
@Module(
    includes = ReplenishDomainModule.class
)
public final class HiltWrapper_ReplenishDomainModule {
}
