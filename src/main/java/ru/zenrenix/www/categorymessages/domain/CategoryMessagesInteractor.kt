package ru.zenrenix.www.categorymessages.domain

import io.reactivex.Observable
import ru.zenrenix.www.core.domain.Interactor

interface CategoryMessagesInteractor : Interactor<CategoryMessagesState> {

    /**
     * Keeps the categories of the state up to date while subscribed.
     */
    fun getCategoryMessages(): Observable<Any>
}
