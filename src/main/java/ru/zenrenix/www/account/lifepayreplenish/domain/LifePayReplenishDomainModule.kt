/*
 * Tells Dagger to supply LifePayReplenishModel wherever a LifePayReplenishInteractor is injected.
 */
package ru.zenrenix.www.account.lifepayreplenish.domain

import dagger.Binds
import dagger.Module

@Module
interface LifePayReplenishDomainModule {
    @Binds
    fun bindLifePayReplenishInteractor(model: LifePayReplenishModel): LifePayReplenishInteractor
}
