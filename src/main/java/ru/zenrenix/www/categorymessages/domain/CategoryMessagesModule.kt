/*
 * Dagger bindings for the hub screen. CategoryMessagesModel serves as the interactor.
 * CategoryMessagesPresenter answers requests for a BasePresenter of this state and view with any
 * interactor type.
 */
package ru.zenrenix.www.categorymessages.domain

import dagger.Binds
import dagger.Module
import ru.zenrenix.www.categorymessages.presentation.CategoryMessagesPresenter
import ru.zenrenix.www.categorymessages.presentation.CategoryMessagesView
import ru.zenrenix.www.core.presentation.BasePresenter

@Module
interface CategoryMessagesModule {

    @Binds
    fun bindCategoryMessagesInteractor(model: CategoryMessagesModel): CategoryMessagesInteractor

    @Binds
    fun bindCategoryMessagesPresenter(presenter: CategoryMessagesPresenter): BasePresenter<CategoryMessagesState, CategoryMessagesView, *>
}
