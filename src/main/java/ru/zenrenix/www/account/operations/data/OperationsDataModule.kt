/*
 * Lets OperationsRepository be injected, backed by OperationsRepositoryImpl.
 */
package ru.zenrenix.www.account.operations.data

import dagger.Binds
import dagger.Module

@Module
interface OperationsDataModule {

    @Binds
    fun bindOperationsRepository(repositoryImpl: OperationsRepositoryImpl): OperationsRepository
}
