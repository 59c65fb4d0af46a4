package ru.zenrenix.www.account.operations.data;

import dagger.Module;

/**
 * Only pulls OperationsDataModule into the Hilt graph; the bindings themselves live in that module.
 */
@Module(
    includes = OperationsDataModule.class
)
public final class HiltWrapper_OperationsDataModule {
}
