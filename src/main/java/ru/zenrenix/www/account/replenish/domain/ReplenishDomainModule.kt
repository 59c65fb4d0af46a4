/*
 * Binds ReplenishModel as the ReplenishInteractor implementation for Dagger.
 */
package ru.zenrenix.www.account.replenish.domain

import dagger.Binds
import dagger.Module

@Module
interface ReplenishDomainModule {

    @Binds
    fun bindReplenishInteractor(model: ReplenishModel): ReplenishInteractor
}
