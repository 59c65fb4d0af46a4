/*
 * Binds NewsModel as the NewsInteractor that the news list code receives.
 */
package ru.zenrenix.www.news.newslist.domain

import dagger.Binds
import dagger.Module

@Module
interface NewsDomainModule {

    @Binds
    fun bindNewsInteractor(model: NewsModel): NewsInteractor
}
