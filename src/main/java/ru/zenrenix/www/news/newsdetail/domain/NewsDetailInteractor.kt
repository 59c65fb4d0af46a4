/*
 * Contract that the detail presenter calls; Interactor supplies the NewsDetailState that the model
 * keeps.
 */
package ru.zenrenix.www.news.newsdetail.domain

import io.reactivex.Completable
import ru.zenrenix.www.core.domain.Interactor

interface NewsDetailInteractor : Interactor<NewsDetailState> {

    /**
     * Loads the news into the state and marks it as read.
     */
    fun loadNews(): Completable
}
