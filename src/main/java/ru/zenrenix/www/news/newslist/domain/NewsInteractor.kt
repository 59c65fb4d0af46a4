/*
 * Contract for the list screen; Interactor adds its NewsState, and getNews streams the items.
 */
package ru.zenrenix.www.news.newslist.domain

import io.reactivex.Observable
import ru.zenrenix.www.core.domain.Interactor

interface NewsInteractor : Interactor<NewsState> {

    fun getNews(): Observable<List<News>>
}
