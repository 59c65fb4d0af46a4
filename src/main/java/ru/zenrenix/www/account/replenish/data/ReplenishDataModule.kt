/*
 * Binds ReplenishRepository to ReplenishRepositoryImpl, so every injection of the interface gets
 * the implementation.
 */
package ru.zenrenix.www.account.replenish.data

import dagger.Binds
import dagger.Module

@Module
internal interface ReplenishDataModule {

    @Binds
    fun bindReplenishRepository(repositoryImpl: ReplenishRepositoryImpl): ReplenishRepository
}
