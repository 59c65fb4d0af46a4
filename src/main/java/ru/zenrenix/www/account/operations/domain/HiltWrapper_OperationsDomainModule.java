package ru.zenrenix.www.account.operations.domain;

import dagger.Module;

/**
 * Only pulls OperationsDomainModule into the Hilt graph; the bindings themselves live in that module.
 */
@Module(
    includes = OperationsDomainModule.class
)
public final class HiltWrapper_OperationsDomainModule {
}
