/*
 * Binds NewsDetailRepositoryImpl wherever NewsDetailRepository, which NewsDetailModel uses, is
 * injected.
 */
package ru.zenrenix.www.news.newsdetail.data

import dagger.Binds
import dagger.Module

@Module
internal interface NewsDetailDataModule {

    @Binds
    fun bindNewsDetailRepository(repositoryImpl: NewsDetailRepositoryImpl): NewsDetailRepository
}
