package ru.zenrenix.www.account.balance.domain;

import dagger.Module;

/**
 * Only pulls BalanceDomainModule into the Hilt graph; the bindings themselves live in that module.
 */
@Module(
    includes = BalanceDomainModule.class
)
public final class HiltWrapper_BalanceDomainModule {
}
