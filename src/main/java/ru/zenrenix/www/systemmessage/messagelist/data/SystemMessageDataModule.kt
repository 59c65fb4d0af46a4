/*
 * Dagger module that supplies SystemMessageRepositoryImpl wherever a SystemMessageRepository is
 * requested.
 */
package ru.zenrenix.www.systemmessage.messagelist.data

import dagger.Binds
import dagger.Module

@Module
interface SystemMessageDataModule {

    @Binds
    fun bindSystemMessageRepository(repositoryImpl: SystemMessageRepositoryImpl): SystemMessageRepository
}
