/*
 * Empty Dagger module whose only role is including VirtualAccountDataModule.
 */
package ru.zenrenix.www.account.virtualaccount.data;

import dagger.Module;

@Module(
    includes = VirtualAccountDataModule.class
)
public final class HiltWrapper_VirtualAccountDataModule {
}
