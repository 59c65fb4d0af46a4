package ru.zenrenix.www.account.withdrawal.domain;

import dagger.Module;

/**
 * Only pulls WithdrawalDomainModule into the Hilt graph; the bindings themselves live in that module.
 */
@Module(
    includes = WithdrawalDomainModule.class
)
public final class HiltWrapper_WithdrawalDomainModule {
}
