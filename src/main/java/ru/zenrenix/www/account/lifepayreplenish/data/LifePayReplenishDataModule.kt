/*
 * Binds the repository interface to its implementation, so anything that injects
 * LifePayReplenishRepository receives a LifePayReplenishRepositoryImpl.
 */
package ru.zenrenix.www.account.lifepayreplenish.data

import dagger.Binds
import dagger.Module

@Module
internal interface LifePayReplenishDataModule {

    @Binds
    fun bindLifePayReplenishRepository(repositoryImpl: LifePayReplenishRepositoryImpl): LifePayReplenishRepository
}
