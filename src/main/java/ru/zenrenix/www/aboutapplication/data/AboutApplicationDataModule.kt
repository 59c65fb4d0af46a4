/*
 * Dagger module that makes AboutApplicationRepositoryImpl the instance injected for
 * AboutApplicationRepository.
 */
package ru.zenrenix.www.aboutapplication.data

import dagger.Binds
import dagger.Module

@Module
interface AboutApplicationDataModule {

    @Binds
    fun bindAboutApplicationRepository(repository: AboutApplicationRepositoryImpl): AboutApplicationRepository
}
