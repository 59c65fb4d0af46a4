/*
 * Wraps the repository's ordered news stream with ioToMain and, on each emitted list, copies it
 * into the shared NewsState along with an emptiness flag and false.
 */
package ru.zenrenix.www.news.newslist.domain

import io.reactivex.Observable
import javax.inject.Inject
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain
import ru.zenrenix.www.news.newslist.data.NewsRepository

class NewsModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: NewsRepository
) : BaseModel<NewsState>(NewsState(), schedulers), NewsInteractor {

    override fun getNews(): Observable<List<News>> {
        return repository.getNews()
            .ioToMain()
            .doOnNext { newsList ->
                updateState(state.copy(newsList, newsList.isEmpty(), false))
            }
    }
}
