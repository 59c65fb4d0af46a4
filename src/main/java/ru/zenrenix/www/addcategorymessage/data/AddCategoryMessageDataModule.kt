/*
 * Supplies AddCategoryMessageRepositoryImpl wherever AddCategoryMessageRepository is injected;
 * internal limits the module to this Kotlin module.
 */
package ru.zenrenix.www.addcategorymessage.data

import dagger.Binds
import dagger.Module

@Module
internal interface AddCategoryMessageDataModule {

    @Binds
    fun bindAddCategoryMessageRepository(repositoryImpl: AddCategoryMessageRepositoryImpl): AddCategoryMessageRepository
}
