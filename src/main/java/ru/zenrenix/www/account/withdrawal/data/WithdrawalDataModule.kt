/*
 * Supplies WithdrawalRepositoryImpl wherever WithdrawalRepository is injected; it is internal to
 * this Kotlin module.
 */
package ru.zenrenix.www.account.withdrawal.data

import dagger.Binds
import dagger.Module

@Module
internal interface WithdrawalDataModule {

    @Binds
    fun bindWithdrawalRepository(repositoryImpl: WithdrawalRepositoryImpl): WithdrawalRepository
}
