/*
 * Binds BalanceModel as the BalanceInteractor injected into the balance presenter.
 */
package ru.zenrenix.www.account.balance.domain

import dagger.Binds
import dagger.Module

@Module
interface BalanceDomainModule {

    @Binds
    fun bindBalanceInteractor(model: BalanceModel): BalanceInteractor
}
