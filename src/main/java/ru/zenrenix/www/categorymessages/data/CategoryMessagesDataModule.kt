/*
 * Dagger binding: requests for CategoryMessagesRepository receive CategoryMessagesRepositoryImpl.
 */
package ru.zenrenix.www.categorymessages.data

import dagger.Binds
import dagger.Module

@Module
interface CategoryMessagesDataModule {

    @Binds
    fun bindCategoryMessagesRepository(repositoryImpl: CategoryMessagesRepositoryImpl): CategoryMessagesRepository
}
