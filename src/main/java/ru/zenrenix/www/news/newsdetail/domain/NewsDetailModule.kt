/*
 * Binds NewsDetailModel as the NewsDetailInteractor that NewsDetailPresenter receives.
 */
package ru.zenrenix.www.news.newsdetail.domain

import dagger.Binds
import dagger.Module

@Module
interface NewsDetailModule {

    @Binds
    fun bindNewsDetailInteractor(model: NewsDetailModel): NewsDetailInteractor
}
