/*
 * Binds BalanceRepositoryImpl as the BalanceRepository; the interface is internal, so it is
 * visible only inside this Kotlin module.
 */
package ru.zenrenix.www.account.balance.data

import dagger.Binds
import dagger.Module

@Module
internal interface BalanceDataModule {

    @Binds
    fun bindBalanceRepository(repositoryImpl: BalanceRepositoryImpl): BalanceRepository
}
