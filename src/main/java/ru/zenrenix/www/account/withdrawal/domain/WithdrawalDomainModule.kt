/*
 * Binds WithdrawalModel as the WithdrawalInteractor implementation for Dagger injection.
 */
package ru.zenrenix.www.account.withdrawal.domain

import dagger.Binds
import dagger.Module

@Module
interface WithdrawalDomainModule {

    @Binds
    fun bindWithdrawalInteractor(model: WithdrawalModel): WithdrawalInteractor
}
