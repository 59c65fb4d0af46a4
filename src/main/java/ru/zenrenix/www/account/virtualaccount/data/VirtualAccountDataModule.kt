/*
 * Dagger module that supplies VirtualAccountRepositoryImpl wherever VirtualAccountRepository is
 * injected.
 */
package ru.zenrenix.www.account.virtualaccount.data

import dagger.Binds
import dagger.Module

@Module
internal interface VirtualAccountDataModule {

    @Binds
    fun bindVirtualAccountRepository(repositoryImpl: VirtualAccountRepositoryImpl): VirtualAccountRepository
}
