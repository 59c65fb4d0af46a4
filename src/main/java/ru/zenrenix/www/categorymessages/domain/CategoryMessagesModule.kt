package ru.zenrenix.www.categorymessages.domain

import dagger.Binds
import dagger.Module

@Module
interface CategoryMessagesModule {

    @Binds
    fun bindCategoryMessagesInteractor(model: CategoryMessagesModel): CategoryMessagesInteractor
}
