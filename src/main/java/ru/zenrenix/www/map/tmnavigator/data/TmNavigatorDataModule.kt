/*
 * Lets Dagger inject TmNavigatorRepositoryImpl wherever a TmNavigatorRepository is requested.
 */
package ru.zenrenix.www.map.tmnavigator.data

import dagger.Binds
import dagger.Module

@Module
interface TmNavigatorDataModule {

    @Binds
    fun bindTmNavigatorRepository(repository: TmNavigatorRepositoryImpl): TmNavigatorRepository
}
