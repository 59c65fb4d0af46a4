/*
 * Dagger module that supplies AccountActivityRepositoryImpl wherever an AccountActivityRepository
 * is injected.
 */
package ru.zenrenix.www.account.accountactivity.data

import dagger.Binds
import dagger.Module

@Module
interface AccountActivityDataModule {

    @Binds
    fun bindAccountActivityRepository(repositoryImpl: AccountActivityRepositoryImpl): AccountActivityRepository

}
