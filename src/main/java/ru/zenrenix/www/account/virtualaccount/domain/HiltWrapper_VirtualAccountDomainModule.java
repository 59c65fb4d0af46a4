/*
 * Empty Dagger module whose only role is including VirtualAccountDomainModule.
 */
package ru.zenrenix.www.account.virtualaccount.domain;

import dagger.Module;

@Module(
    includes = VirtualAccountDomainModule.class
)
public final class HiltWrapper_VirtualAccountDomainModule {
}
