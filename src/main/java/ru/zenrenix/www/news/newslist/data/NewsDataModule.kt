/*
 * Binds NewsRepositoryImpl wherever the list code asks for NewsRepository.
 */
package ru.zenrenix.www.news.newslist.data

import dagger.Binds
import dagger.Module

@Module
interface NewsDataModule {

    @Binds
    fun bindNewsRepository(repositoryImpl: NewsRepositoryImpl): NewsRepository
}
