/*
 * Dagger module that binds OperationsModel as the OperationsInteractor implementation.
 */
package ru.zenrenix.www.account.operations.domain

import dagger.Binds
import dagger.Module

@Module
interface OperationsDomainModule {

    @Binds
    fun bindOperationInteractor(model: OperationsModel): OperationsInteractor
}
